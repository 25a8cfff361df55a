/*
 * Fills a menu bar with two top-level menus, each built by its own closure that receives
 * outer.outer.
 */
package ru.eltafen.kozalo.addresses.views

import javafx.scene.control.MenuBar
import tornadofx.menu

class MainViewRootClosure1x1(val outer: MainViewRoot) : (MenuBar) -> Unit {
	override fun invoke(menuBar: MenuBar) {
		menuBar.menu("Файл", op = MainViewRootClosure1x1x1(outer.outer))
		menuBar.menu("Сервер", op = MainViewRootClosure1x1x2(outer.outer))
	}
}
