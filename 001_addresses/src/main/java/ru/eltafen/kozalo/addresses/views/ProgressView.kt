/*
 * Shows a spinner and a wait message while an operation runs, then swaps itself for MainView when
 * a ResumeView event arrives.
 */
package ru.eltafen.kozalo.addresses.views

import javafx.geometry.Pos
import javafx.scene.layout.VBox
import ru.eltafen.kozalo.addresses.ResumeView
import tornadofx.*

class ProgressView : View("Выполняется операция") {
    override val root: VBox = vbox {
        with(progressindicator()) {
            // Caps the spinner at 50×50 so it doesn't stretch inside the VBox.
            maxWidth = 50.0
            maxHeight = 50.0
        }
        label("Пожалуйста, подождите...")
        alignment = Pos.CENTER
        spacing = 10.0
    }

    init {
        subscribe<ResumeView>(){
            replaceWith(MainView::class)
        }
    }
}
