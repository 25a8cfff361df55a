/*
 * A dialog view for creating a geographical object. It holds the new object's id, the selectable
 * types and the candidate parents. Its three properties are bound by the form's fields and read by
 * the button bar when the object is built.
 */
package ru.eltafen.kozalo.addresses.views

import javafx.beans.property.SimpleObjectProperty
import javafx.beans.property.SimpleStringProperty
import ru.eltafen.kozalo.addresses.data.GeographicalObject
import ru.eltafen.kozalo.addresses.data.GeographicalObjectType
import tornadofx.Form
import tornadofx.View
import tornadofx.form

class NewGeographicalObjectView(
        internal val objectId: Int,
        internal val types: List<GeographicalObjectType>,
        internal val parents: List<GeographicalObject>)
    : View("Создание географического объекта") {

    internal val objectType = SimpleObjectProperty<GeographicalObjectType>()
    internal val objectName = SimpleStringProperty()
    internal val objectParent = SimpleObjectProperty<GeographicalObject>()

    /**
     * The form content is built by a closure object that is given this view, so it can reach the
     * view's lists and properties.
     */
    override val root: Form = form(NewGeographicalObjectViewRootClosure(this))
}
