/*
 * Configures the main window's root BorderPane with a 600 by 400 preferred size, a menu bar on top
 * and a tab pane in the center.
 */
package ru.eltafen.kozalo.addresses.views

import javafx.scene.layout.BorderPane
import tornadofx.menubar
import tornadofx.tabpane

class MainViewRootClosure internal constructor(val outer: MainView) : (BorderPane) -> Unit {
    override fun invoke(pane: BorderPane) {
        pane.apply {
            prefWidth = 600.0
            prefHeight = 400.0

            // Both child closures receive this instance, so they can reach the owning MainView
            // through outer.
            top = menubar(MainViewRootClosure1x1(this@MainViewRootClosure))
            center = tabpane(MainViewRootClosure1x2(this@MainViewRootClosure))
        }
    }
}

typealias MainViewRoot = MainViewRootClosure
