/*
 * Supplies String cells for a TableColumn of GeographicalObjectType rows, wrapping the mutable
 * property given at construction as an observable value for each row.
 */
package ru.eltafen.kozalo.addresses.views

import javafx.beans.property.ObjectProperty
import javafx.beans.value.ObservableValue
import javafx.scene.control.TableColumn
import javafx.util.Callback
import kotlin.reflect.KMutableProperty1
import ru.eltafen.kozalo.addresses.data.GeographicalObjectType
import tornadofx.observable

class MainViewRootSpecialInlinedColumnClosure1x2x2x1x2<P, R>(private val prop: KMutableProperty1<GeographicalObjectType, String>) :
    Callback<TableColumn.CellDataFeatures<GeographicalObjectType, String>, ObservableValue<String>> {
    /**
     * Calls tornadofx's observable on the row object with the stored mutable property and returns
     * a writable ObjectProperty.
     */
    override fun call(it: TableColumn.CellDataFeatures<GeographicalObjectType, String>): ObjectProperty<String> =
        it.value.observable(prop)
}
