/*
 * Builds a TornadoFX form for editing a geographical object. The form is backed by an injected
 * model and by the type and parent lists that the form's closures read.
 */
package ru.eltafen.kozalo.addresses.views

import ru.eltafen.kozalo.addresses.data.GeographicalObject
import ru.eltafen.kozalo.addresses.data.GeographicalObjectType
import tornadofx.Form
import tornadofx.View
import tornadofx.form

class EditGeographicalObjectView(
    internal val types: List<GeographicalObjectType>,
    internal val parents: List<GeographicalObject>
) : View("Редактирование географического объекта") {
    internal val model by inject<GeographicalObjectModel>()
    /**
     * The form's contents come from a closure handed this view, so nested builders can reach
     * model, types and parents.
     */
    override val root: Form = form(EditGeographicalObjectViewRootClosure(this))
}
