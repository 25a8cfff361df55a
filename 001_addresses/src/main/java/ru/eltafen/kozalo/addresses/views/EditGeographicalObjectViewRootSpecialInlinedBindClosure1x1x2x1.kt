package ru.eltafen.kozalo.addresses.views

import java.text.Format
import java.util.concurrent.Callable
import javafx.beans.value.ObservableValue
import javafx.util.StringConverter

/** Text of a bound property: the converter wins, then the format, then plain toString. */
class EditGeographicalObjectViewRootSpecialInlinedBindClosure1x1x2x1<V>(
    private val converter: StringConverter<V?>?,
    private val property: ObservableValue<V?>,
    private val format: Format?
) : Callable<String?> {
    override fun call(): String? {
        return when {
            // Both the converter and the format receive the value even when it is null. Only the
            // plain branch turns null into null.
            converter != null -> converter.toString(property.value)
            format != null -> format.format(property.value)
            else -> property.value?.toString()
        }
    }
}
