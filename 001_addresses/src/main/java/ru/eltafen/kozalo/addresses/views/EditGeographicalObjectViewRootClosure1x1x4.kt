/*
 * Fills the edit dialog's button bar with apply and cancel buttons. Each one commits or discards
 * the model's pending edits and then closes the view.
 */
package ru.eltafen.kozalo.addresses.views

import javafx.scene.control.ButtonBar
import ru.eltafen.kozalo.addresses.GeographicalObjectChanged
import ru.eltafen.kozalo.addresses.InvalidateGeographicalObjectsTable
import tornadofx.action
import tornadofx.button
import tornadofx.enableWhen
import tornadofx.paddingTop

internal class EditGeographicalObjectViewRootClosure1x1x4(private val outer: RootSection) : (ButtonBar) -> Unit {
    override fun invoke(bar: ButtonBar) {
        val view = outer.outer.view
        bar.paddingTop = 10.0
        bar.button("Применить") {
            // Apply stays disabled until the model holds uncommitted changes, so an unchanged
            // object is never committed or announced.
            enableWhen(view.model.dirty)
            action {
                // The commit comes before the events so that listeners see saved values. The table
                // invalidation fires first, then the change event carrying model.item.
                view.model.commit()
                view.fire(InvalidateGeographicalObjectsTable)
                view.fire(GeographicalObjectChanged(view.model.item))
                view.close()
            }
        }
        bar.button("Отменить").action {
            // Rollback returns the model's fields to the item's values, so no unsaved edits remain
            // in the model after cancel.
            view.model.rollback()
            view.close()
        }
    }
}
