/*
 * Turns an observable value into text for a binding by using a string converter, then a format,
 * and otherwise toString.
 */
package ru.eltafen.kozalo.addresses.views

import java.text.Format
import java.util.concurrent.Callable
import javafx.beans.value.ObservableValue
import javafx.util.StringConverter

/**
 * Текстовое представление значения свойства для привязки:
 * через конвертер, через формат или через toString().
 */
class NewGeographicalObjectViewRootSpecialInlinedBindClosure1x1x2x1<V> : Callable<String?> {

    private val converter: StringConverter<Any?>?
    private val property: ObservableValue<*>
    private val format: Format?

    constructor(converter: StringConverter<Any?>?, property: ObservableValue<*>, format: Format?) {
        this.converter = converter
        this.property = property
        this.format = format
    }

    /**
     * The value is read again on every call. A converter is used even if a format is also set.
     * With neither, a null value gives null rather than the text "null".
     */
    override fun call(): String? {
        return if (converter != null) {
            converter.toString(property.value)
        } else if (format != null) {
            format.format(property.value)
        } else {
            property.value?.toString()
        }
    }
}
