/*
 * Adds to a form field a combo box bound to the model's type property. It offers the view's type
 * list and shows each entry by its fullName.
 */
package ru.eltafen.kozalo.addresses.views

import tornadofx.Field
import tornadofx.combobox

internal class EditGeographicalObjectViewRootClosure1x1x1(private val outer: RootSection) : (Field) -> Unit {
    override fun invoke(field: Field) {
        val view = outer.outer.view
        field.combobox(
            property = view.model.type,
            values = view.types
        ) {
            with(view) {
                cellFormat {
                    text = it.fullName
                }
            }
        }
    }

}
