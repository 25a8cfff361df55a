/*
 * Change listener that forwards each new value to the facade property, provided the facade is not
 * bound.
 */
package ru.eltafen.kozalo.addresses.views

import javafx.beans.property.Property
import javafx.beans.value.ChangeListener
import javafx.beans.value.ObservableValue

class GeographicalObjectModelSpecialInlinedBindMutableFieldClosure2 <out T>(private val facade: Property<*>?): ChangeListener<Any> {

    override fun changed(observable: ObservableValue<out Any>?, old: Any?, nv: Any?) {
        @Suppress("UNCHECKED_CAST")
        val facadeProperty = facade as Property<Any>
        // A bound property would reject direct assignment, so in that case the new value is
        // dropped.
        if (!facadeProperty.isBound) { facadeProperty.value = nv }
    }
}
