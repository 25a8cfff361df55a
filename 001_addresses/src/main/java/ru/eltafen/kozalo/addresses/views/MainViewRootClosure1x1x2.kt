/*
 * Fills a menu with a server on/off checkbox, an item that opens the site, and a disabled item
 * showing the controller's port.
 */
package ru.eltafen.kozalo.addresses.views

import javafx.scene.control.Menu

import ru.eltafen.kozalo.addresses.OpenWebsite

import tornadofx.action
import tornadofx.checkmenuitem
import tornadofx.enableWhen
import tornadofx.item
import tornadofx.onChange
import tornadofx.separator

class MainViewRootClosure1x1x2(private val view: MainView) : (Menu) -> Unit {
    override fun invoke(receiver: Menu) {
        with(receiver) {
            val serverState = checkmenuitem("Сервер включён") {
                // Each change of the check state calls toggleServer, for both switching on and
                // switching off.
                selectedProperty().onChange(view.controller::toggleServer)
            }
            item("Открыть сайт в браузере") {
                // Usable only while the checkbox is ticked; it just fires OpenWebsite, so whoever
                // subscribes to that event opens the browser.
                enableWhen(serverState.selectedProperty())
                action { view.fire(OpenWebsite) }
            }
            separator()
            // Disabled, so the port is only displayed and cannot be clicked.
            item(view.controller.port) { isDisable = true }
        }
    }
}
