/*
 * Builds a table of the controller's geographical objects inside a tab and keeps its selection in
 * step with both the geographical object model and the controller's selected object. Double-clicks
 * and context-menu items call controller methods. The table redraws whenever an
 * InvalidateGeographicalObjectsTable event arrives.
 */
package ru.eltafen.kozalo.addresses.views

import javafx.scene.control.Tab
import ru.eltafen.kozalo.addresses.InvalidateGeographicalObjectsTable
import ru.eltafen.kozalo.addresses.data.GeographicalObject
import tornadofx.SmartResize
import tornadofx.action
import tornadofx.bindSelected
import tornadofx.column
import tornadofx.contentWidth
import tornadofx.contextmenu
import tornadofx.item
import tornadofx.onDoubleClick
import tornadofx.readonlyColumn
import tornadofx.tableview

class MainViewRootClosure1x2x1(val outer: MainViewRootTabs) : (Tab) -> Unit {
	override fun invoke(tab: Tab) {
		tab.tableview(outer.outer.outer.controller.geographicalObjects) {
			columnResizePolicy = SmartResize.POLICY
			// Using the content width as both minimum and maximum pins the id column's width, so
			// SmartResize never stretches or shrinks it.
			readonlyColumn("№", GeographicalObject::id).contentWidth(useAsMin = true, useAsMax = true)
			readonlyColumn("№ типа ГО", GeographicalObject::typeId)
			column("Наименование", GeographicalObject::name)
			readonlyColumn("Полный адрес", GeographicalObject::fullAddress)
			
			bindSelected(outer.outer.outer.geographicalObjectModel)
			bindSelected(outer.outer.outer.controller.selectedGeographicalObject)
			onDoubleClick(outer.outer.outer.controller::openEditGeographicalObjectView)
			
			contextmenu {
				item("Добавить").action(outer.outer.outer.controller::addGeographicalObject)
				item("Удалить").action(outer.outer.outer.controller::deleteGeographicalObject)
			}
			
			// Refresh redraws the visible rows without replacing the items list.
			outer.outer.outer.subscribe<InvalidateGeographicalObjectsTable> {
				this@tableview.refresh()
			}
		}
	}
}
