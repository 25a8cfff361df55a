/*
 * Lays out the new-object form on the given Form, using the view's objectId and objectName. The
 * type, parent and button sections come from separate builder classes, each given the same view.
 */
package ru.eltafen.kozalo.addresses.views

import tornadofx.*

/**
 * Builds the form for entering a new geographical object.
 */
internal class NewGeographicalObjectViewRootClosure(private val view: NewGeographicalObjectView) : (Form) -> Unit {
    override fun invoke(form: Form) {
        form.apply {
            prefWidth = 450.0
            fieldset("Географический объект №" + view.objectId) {
                field(text = "Тип", op = NewGeographicalObjectViewRootClosure1x1x1(view))
                field(text = "Наименование") {
                    textfield().bind(view.objectName)
                }

                field(text = "Родительский объект", op = NewGeographicalObjectViewRootClosure1x1x3(view))
                buttonbar(op = NewGeographicalObjectViewRootClosure1x1x4(view))
            }
        }
    }

}
