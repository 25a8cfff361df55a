/*
 * Supplies a new JavaFX property holding the GeographicalObject that one field of the model's item
 * refers to, or null when the model has no item.
 */
package ru.eltafen.kozalo.addresses.views

import javafx.beans.property.SimpleObjectProperty
import ru.eltafen.kozalo.addresses.data.GeographicalObject
import tornadofx.ItemViewModel
import tornadofx.toProperty
import kotlin.reflect.KProperty1

class GeographicalObjectModelSpecialInlinedBindFieldClosure3 (
        private val model: ItemViewModel<GeographicalObject>,
        private val property: KProperty1<GeographicalObject, GeographicalObject?>
): Function0<SimpleObjectProperty<GeographicalObject>?> {

    override fun invoke(): SimpleObjectProperty<GeographicalObject>? {
        // The field is read from the item that is current at the moment of the call.
        return model.item?.let { property.get(it).toProperty() }
    }
}
