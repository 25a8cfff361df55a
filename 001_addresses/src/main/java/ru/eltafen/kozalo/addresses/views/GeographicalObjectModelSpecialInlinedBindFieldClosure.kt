/*
 * Supplies a new JavaFX property holding the current value of one nullable Int field of the
 * model's item, or null when the model has no item.
 */
package ru.eltafen.kozalo.addresses.views

import javafx.beans.property.SimpleObjectProperty
import ru.eltafen.kozalo.addresses.data.GeographicalObject
import tornadofx.ItemViewModel
import tornadofx.toProperty
import kotlin.reflect.KProperty1

class GeographicalObjectModelSpecialInlinedBindFieldClosure(
    private val model: ItemViewModel<GeographicalObject>,
    private val property: KProperty1<GeographicalObject, Int?>
) : Function0<SimpleObjectProperty<Int>?> {

    override fun invoke(): SimpleObjectProperty<Int>? {
        // The field is read only when an item is present, at the moment of the call.
        return model.item?.let { property.get(it).toProperty() }
    }
}
