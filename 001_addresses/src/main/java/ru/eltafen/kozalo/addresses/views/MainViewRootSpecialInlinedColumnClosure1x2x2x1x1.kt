/*
 * Supplies Int cells for a TableColumn whose rows are GeographicalObjectType objects, turning the
 * property given at construction into an observable value for each row.
 */
package ru.eltafen.kozalo.addresses.views

import javafx.beans.property.ReadOnlyObjectProperty
import javafx.beans.value.ObservableValue
import javafx.scene.control.TableColumn
import javafx.util.Callback
import kotlin.reflect.KProperty1
import ru.eltafen.kozalo.addresses.data.GeographicalObjectType
import tornadofx.observable

class MainViewRootSpecialInlinedColumnClosure1x2x2x1x1<P, R>(private val prop: KProperty1<GeographicalObjectType, Int>) :
    Callback<TableColumn.CellDataFeatures<GeographicalObjectType, Int>, ObservableValue<Int>> {
    /**
     * Calls tornadofx's observable with the row object and the stored property, and returns a
     * read-only property for the table to display.
     */
    override fun call(it: TableColumn.CellDataFeatures<GeographicalObjectType, Int>): ReadOnlyObjectProperty<Int> =
        observable(it.value, prop)
}
