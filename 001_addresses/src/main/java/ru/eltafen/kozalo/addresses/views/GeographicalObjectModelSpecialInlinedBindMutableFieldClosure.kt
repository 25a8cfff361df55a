/*
 * Supplies a JavaFX property for one mutable GeographicalObjectType field of the model's item, or
 * null when there is no item.
 */
package ru.eltafen.kozalo.addresses.views

import javafx.beans.property.ObjectProperty
import ru.eltafen.kozalo.addresses.data.GeographicalObject
import ru.eltafen.kozalo.addresses.data.GeographicalObjectType
import tornadofx.ItemViewModel
import tornadofx.observable
import kotlin.reflect.KMutableProperty1

class GeographicalObjectModelSpecialInlinedBindMutableFieldClosure (
        private val model: ItemViewModel<GeographicalObject>,
        private val property: KMutableProperty1<GeographicalObject, GeographicalObjectType?>
): Function0<ObjectProperty<GeographicalObjectType?>?> {

    override fun invoke(): ObjectProperty<GeographicalObjectType?>? {
        // The mutable property reference lets tornadofx's observable build the property from the
        // field's getter and setter.
        return model.item?.observable(property)
    }
}
