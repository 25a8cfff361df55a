/*
 * Builds the contents of the object edit form: fixes its width, titles one fieldset with the
 * model's id, then adds the type, name and parent fields and a button bar, in that order.
 */
package ru.eltafen.kozalo.addresses.views

import tornadofx.Form
import tornadofx.bind
import tornadofx.buttonbar
import tornadofx.field
import tornadofx.fieldset
import tornadofx.textfield

class EditGeographicalObjectViewRootClosure(
        val view: EditGeographicalObjectView
) : Function1<Form, Unit> {

    override fun invoke(form: Form) {
        form.prefWidth = 450.0
        // Form title
        val formTitle = "Географический объект №${view.model.id.value}"
        // Form area
        form.fieldset(formTitle) {
            // A single section object wraps this closure and is handed to the type, parent and
            // button-bar builders.
            val section = RootSection(this@EditGeographicalObjectViewRootClosure)
            field("Тип", op = EditGeographicalObjectViewRootClosure1x1x1(section))
            // Object's name area
            field("Наименование") {
                textfield().bind(view.model.name)
            }
            // Object's parent area
            field("Родительский объект", op = EditGeographicalObjectViewRootClosure1x1x3(section))
            buttonbar(op = EditGeographicalObjectViewRootClosure1x1x4(section))
        }
    }
}
