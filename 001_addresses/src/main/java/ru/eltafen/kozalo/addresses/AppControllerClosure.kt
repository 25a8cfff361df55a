/*
 * Adapts a list change listener so that any change to the geographical objects list triggers a
 * tree refresh, ignoring the change details.
 */
package ru.eltafen.kozalo.addresses

import javafx.collections.ListChangeListener
import ru.eltafen.kozalo.addresses.data.GeographicalObject

internal class AppControllerClosure(private val refreshTree: () -> Unit) : (ListChangeListener.Change<out GeographicalObject>) -> Unit {
    override fun invoke(change: ListChangeListener.Change<out GeographicalObject>) = refreshTree()
}
