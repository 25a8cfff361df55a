/*
 * Collects a database name, login and password in a form. On Войти it fires a LoginToDatabase
 * event carrying the three values and closes the window. A callback supplied by the caller runs
 * whenever the view is undocked.
 */
package ru.eltafen.kozalo.addresses.views

import javafx.beans.property.SimpleStringProperty
import ru.eltafen.kozalo.addresses.LoginToDatabase
import tornadofx.*

/** Окно входа в базу данных: по кнопке «Войти» посылает [LoginToDatabase] */
class DatabaseCredentialsView : View("Вход в базу данных") {
    private val databaseName = SimpleStringProperty()
    private val login = SimpleStringProperty()
    private val password = SimpleStringProperty()
    // Defaults to a no-op, so undocking without a registered callback does nothing.
    private var onCloseCallback: () -> Unit = {}

    override val root: Form = form {
        prefWidth = 350.0
        fieldset(title) {
            field("База данных") { textfield(databaseName) }
            field("Логин") { textfield(login) }
            field("Пароль") { passwordfield(password) }
            buttonbar {
                paddingTop = 10.0
                button("Войти") {
                    // The database name and login are required, but an empty password is accepted.
                    enableWhen(databaseName.isNotEmpty.and(login.isNotEmpty))
                    isDefaultButton = true
                    action {
                        fire(LoginToDatabase(databaseName.value, login.value, password.value))
                        close()
                    }
                }
                button("Отменить").action { close() }
            }
        }
    }

    fun setOnCloseCallback(callback: () -> Unit) {
        onCloseCallback = callback
    }

    // Runs on every close, whether after Войти, after Отменить, or when the window is closed
    // directly.
    override fun onUndock() = onCloseCallback()
}
