package ru.eltafen.kozalo.addresses.views

import tornadofx.*

/**
 * Builds the form for entering a new geographical object.
 */
internal class GeographicalObjectForm(private val view: NewGeographicalObjectView) : (Form.() -> Unit) {
    override fun invoke(form: Form) {
        form.apply {
            prefWidth = 450.0
            fieldset("Географический объект №" + view.objectId) {
                field(text = "Тип", op = TypeField(this@GeographicalObjectForm))
                field(text = "Наименование") {
                    textfield().bind(view.objectName)
                }

                field(text = "Родительский объект", op = ParentObjectField(this@GeographicalObjectForm))
                buttonbar(op = ButtonBarAction(this@GeographicalObjectForm))
            }
        }
    }

}
