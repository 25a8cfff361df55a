/*
 * Form for a new object type whose number, typeId, is fixed by the caller. Создать fires
 * GeographicalObjectTypeCreated with the entered names and then closes the window.
 */
package ru.eltafen.kozalo.addresses.views

import javafx.beans.property.SimpleStringProperty
import ru.eltafen.kozalo.addresses.GeographicalObjectTypeCreated
import ru.eltafen.kozalo.addresses.data.GeographicalObjectType
import tornadofx.*

class NewGeographicalObjectTypeView(internal val typeId: Int) : View("Создание типа географических объектов") {
    private val fullName = SimpleStringProperty()
    private val shortName = SimpleStringProperty()

    override val root: Form = form {
        prefWidth = 450.0
        fieldset("Тип географических объектов №$typeId") {
            field("Наименование") { textfield(fullName) }
            field("Сокращение") { textfield(shortName) }
            buttonbar {
                paddingTop = 10.0
                button("Создать") {
                    // Only the full name is required; the abbreviation may stay blank.
                    enableWhen(fullName.isNotEmpty)
                    action {
                        // An untouched abbreviation field holds null, so the type receives an
                        // empty string instead.
                        fire(GeographicalObjectTypeCreated(GeographicalObjectType(typeId, fullName.value, shortName.value ?: "")))
                        close()
                    }
                }
                button("Отменить").action { close() }
            }
        }
    }
}
