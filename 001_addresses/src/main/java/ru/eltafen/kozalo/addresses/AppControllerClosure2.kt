/*
 * Event handler that rebuilds the tree on each InvalidateGeographicalObjectsTable event; it
 * ignores both context and event.
 */
package ru.eltafen.kozalo.addresses

import tornadofx.EventContext

internal class AppControllerClosure2(private val refreshTree: () -> Unit): (EventContext, InvalidateGeographicalObjectsTable) -> Unit {
    override fun invoke(context: EventContext, event: InvalidateGeographicalObjectsTable) = refreshTree()
}
