/*
 * Fills a tab with a table bound to the controller's list of geographical object types: a number
 * column that is not made editable and two editable text columns for the full and short names.
 * Edits committed in the table go to editGeographicalObjectType. The selected row is kept in
 * selectedGeographicalObjectType. The Add and Delete menu items hand the controller to their
 * action objects.
 */
package ru.eltafen.kozalo.addresses.views

import javafx.scene.control.Tab
import javafx.scene.control.TableColumn
import ru.eltafen.kozalo.addresses.data.GeographicalObjectType
import tornadofx.SmartResize
import tornadofx.action
import tornadofx.bindSelected
import tornadofx.contextmenu
import tornadofx.item
import tornadofx.makeEditable
import tornadofx.onEditCommit
import tornadofx.tableview
import kotlin.reflect.KMutableProperty1
import kotlin.reflect.KProperty1

/** Вкладка типов объектов: таблица с редактируемыми наименованиями */
@Suppress("UNCHECKED_CAST")
class MainViewRootClosure1x2x2(val outer: MainViewRootTabs) : (Tab) -> Unit {
    override fun invoke(tab: Tab) {
        // The controller is looked up through three outer links each time the tab is filled, so
        // the enclosing objects must be built before invoke runs.
        val controller = outer.outer.outer.controller
        tab.tableview(controller.geographicalObjectTypes) {
            columnResizePolicy = SmartResize.POLICY
            isEditable = true
            columns += TableColumn<GeographicalObjectType, Int>("№").apply {
                // The property objects are cast to typed KProperty1 and KMutableProperty1, which
                // is unchecked; that is why the class suppresses UNCHECKED_CAST.
                cellValueFactory = MainViewRootSpecialInlinedColumnClosure1x2x2x1x1<GeographicalObjectType, Int>(
                        MainViewRootClosure1x2x2x1x1 as KProperty1<GeographicalObjectType, Int>)
            }
            columns += TableColumn<GeographicalObjectType, String>("Наименование").apply {
                cellValueFactory = MainViewRootSpecialInlinedColumnClosure1x2x2x1x2<GeographicalObjectType, String>(
                        MainViewRootClosure1x2x2x1x2 as KMutableProperty1<GeographicalObjectType, String>)
            }.makeEditable()
            columns += TableColumn<GeographicalObjectType, String>("Сокращение").apply {
                cellValueFactory = MainViewRootSpecialInlinedColumnClosure1x2x2x1x3<GeographicalObjectType, String>(
                        MainViewRootClosure1x2x2x1x3 as KMutableProperty1<GeographicalObjectType, String>)
            }.makeEditable()
            // One commit handler serves the whole table, so an edit in either editable column
            // reaches the controller the same way.
            onEditCommit { controller.editGeographicalObjectType(it) }

            // Keeps the controller's selected type in step with the row selected in this table,
            // which the Delete item relies on.
            bindSelected(controller.selectedGeographicalObjectType)

            contextmenu {
                item("Добавить").action(MainViewRootClosure1x2x2x1x4x1(controller))
                item("Удалить").action(MainViewRootClosure1x2x2x1x4x2(controller))
            }
        }
    }
}
