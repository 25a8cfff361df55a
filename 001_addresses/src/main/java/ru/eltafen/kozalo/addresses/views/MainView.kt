/*
 * The main window, which gets its shared controller and model through TornadoFX injection and
 * builds its border-pane root by passing itself to MainViewRootClosure.
 */
package ru.eltafen.kozalo.addresses.views

import javafx.scene.layout.BorderPane

import ru.eltafen.kozalo.addresses.AppController
import ru.eltafen.kozalo.addresses.PauseView

import tornadofx.View
import tornadofx.borderpane

class MainView : View("Географические объекты") {
    val controller: AppController by inject()
    val geographicalObjectModel: GeographicalObjectModel by inject()

    override val root: BorderPane = borderpane(MainViewRootClosure(this))

    init {
        // Whenever a PauseView event is fired, this view is replaced on screen by ProgressView.
        subscribe<PauseView> {
            replaceWith<ProgressView>()
        }
    }
}
