/*
 * Fills the main window's tab pane with three fixed tabs. The first two are built by separate
 * builder classes that receive this instance.
 */
package ru.eltafen.kozalo.addresses.views

import javafx.scene.control.TabPane
import tornadofx.cellFormat
import tornadofx.tab
import tornadofx.treeview

typealias MainViewRootTabs = MainViewRootClosure1x2

/** Вкладки главного окна: объекты, типы объектов и дерево объектов */
class MainViewRootClosure1x2(val outer: MainViewRoot) : (TabPane) -> Unit {
    override fun invoke(tabPane: TabPane) {
        tabPane.tabClosingPolicy = TabPane.TabClosingPolicy.UNAVAILABLE
        tabPane.tab("Объекты", op = MainViewRootClosure1x2x1(this))
        tabPane.tab("Типы", op = MainViewRootClosure1x2x2(this))
        tabPane.tab("Дерево") {
            // The tree tab's TreeView is stored on the controller so it can be filled elsewhere.
            outer.outer.controller.treeView = treeview {
                cellFormat { text = it.fullName }
            }
        }
    }
}
