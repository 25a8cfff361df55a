package ru.eltafen.kozalo.addresses

import javafx.application.Platform
import javafx.scene.control.Alert
import javafx.stage.Modality

/** Открывает модальное окно с предупреждением */
fun showWarning(text: String) = showMessage(Alert.AlertType.WARNING, text)

/** Открывает модальное окно с сообщением об ошибке */
fun showError(text: String, e: Throwable) = showMessage(Alert.AlertType.ERROR, text + "\n\n" + e.message)

private fun showMessage(type: Alert.AlertType, text: String) {
    // runLater lets background threads raise alerts; show() returns at once instead of waiting for
    // the user.
    Platform.runLater {
        val alert = Alert(type, text)
        alert.initModality(Modality.WINDOW_MODAL)
        alert.isResizable = true
        alert.show()
    }
}
