/*
 * Supplies a JavaFX property for one mutable String field of the model's item, or null when the
 * model currently has no item.
 */
package ru.eltafen.kozalo.addresses.views

import javafx.beans.property.ObjectProperty
import ru.eltafen.kozalo.addresses.data.GeographicalObject
import tornadofx.ItemViewModel
import tornadofx.observable
import kotlin.reflect.KMutableProperty1

class GeographicalObjectModelSpecialInlinedBindMutableFieldClosure3 (
        private val model: ItemViewModel<GeographicalObject>,
        private val property: KMutableProperty1<GeographicalObject, String?>
): Function0<ObjectProperty<String?>?> {

    override fun invoke(): ObjectProperty<String?>? {
        // The mutable reference lets observable build the property from the field's getter and
        // setter.
        return model.item?.observable(property)
    }
}
