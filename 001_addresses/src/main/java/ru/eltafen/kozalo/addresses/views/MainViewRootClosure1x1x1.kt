/*
 * Fills a menu with an Open submenu, for an XLSX file or a database, and a Save item; each entry
 * forwards to the matching controller method.
 */
package ru.eltafen.kozalo.addresses.views

import javafx.scene.control.Menu

import tornadofx.action
import tornadofx.enableWhen
import tornadofx.item
import tornadofx.menu

class MainViewRootClosure1x1x1(private val view: MainView) : (Menu) -> Unit {
    override fun invoke(receiver: Menu) {
        with(receiver) {
            menu("Открыть") {
                item("XLSX-файл").action(view.controller::openExcelFile)
                item("Базу данных...").action(view.controller::openMySqlDatabase)
            }
            item("Сохранить") {
                // Save stays disabled until the controller's dataSourceLoaded becomes true.
                enableWhen(view.controller.dataSourceLoaded)
                action(view.controller::save)
            }
        }
    }
}
