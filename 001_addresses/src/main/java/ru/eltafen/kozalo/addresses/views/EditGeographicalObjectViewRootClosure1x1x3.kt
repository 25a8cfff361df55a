/*
 * Adds to a form field a combo box bound to the model's parent property, listing the view's
 * parents by fullName. An X button next to it clears the choice.
 */
package ru.eltafen.kozalo.addresses.views

import tornadofx.Field
import tornadofx.action
import tornadofx.button
import tornadofx.combobox

internal class EditGeographicalObjectViewRootClosure1x1x3(private val outer: RootSection) : (Field) -> Unit {
    override fun invoke(field: Field) {
        val view = outer.outer.view
        val comboBoxParents = field.combobox(
            property = view.model.parent,
            values = view.parents
        ) {
            with(view) {
                cellFormat {
                    text = it.fullName
                }
            }
        }
        field.button("X").action {
            // Setting the bound value to null also clears the model's parent, so the object can be
            // left without one.
            comboBoxParents.value = null
        }
    }
}
