/*
 * Adds to a form field a combo box that is bound to the view's optional parent and offers the
 * view's list of parent candidates.
 */
package ru.eltafen.kozalo.addresses.views

import tornadofx.Field
import tornadofx.combobox

internal class NewGeographicalObjectViewRootClosure1x1x3(private val view: NewGeographicalObjectView) : (Field) -> Unit {
    override fun invoke(field: Field) {
        field.combobox(view.objectParent, view.parents) {
            with(view) {
                cellFormat {
                    // Each candidate is shown by its full name, and the text stays null for a null
                    // item.
                    text = it?.fullName
                }
            }
        }
    }
}
