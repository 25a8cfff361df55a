/*
 * Adds to a form field a combo box that is bound to the view's selected type and offers the view's
 * list of types.
 */
package ru.eltafen.kozalo.addresses.views

import tornadofx.Field
import tornadofx.combobox

internal class NewGeographicalObjectViewRootClosure1x1x1(private val view: NewGeographicalObjectView) : (Field) -> Unit {
    override fun invoke(field: Field) {
        field.combobox(view.objectType, view.types) {
            with(view) {
                cellFormat {
                    // Each type is shown by its full name, and the safe call leaves the text null
                    // when the item is null.
                    text = it?.fullName
                }
            }
        }
    }
}
