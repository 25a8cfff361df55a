/*
 * Fills the dialog's button bar. Create builds an object from the view's id, type and name,
 * attaches the chosen parent, fires it in an event and closes the view. Cancel only closes the
 * view.
 */
package ru.eltafen.kozalo.addresses.views

import javafx.scene.control.ButtonBar
import ru.eltafen.kozalo.addresses.GeographicalObjectCreated
import ru.eltafen.kozalo.addresses.data.GeographicalObject
import tornadofx.action
import tornadofx.button
import tornadofx.enableWhen
import tornadofx.paddingTop

/**
 * Панель с кнопками создания и отмены
 */
internal class NewGeographicalObjectViewRootClosure1x1x4(private val view: NewGeographicalObjectView) : (ButtonBar) -> Unit {
    override fun invoke(buttonBar: ButtonBar) {
        buttonBar.paddingTop = 10.0
        buttonBar.button("Создать") {
            // The button is enabled only when the name is non-empty and a type is chosen, so the
            // !! reads below hold. A null name counts as empty, and the parent may stay null.
            enableWhen(view.objectName.isNotEmpty.and(view.objectType.isNotNull))
            action {
                val newObject = GeographicalObject(view.objectId, view.objectType.value!!, view.objectName.value!!)
                newObject.parent = view.objectParent.value
                view.fire(GeographicalObjectCreated(newObject))
                view.close()
            }
        }
        buttonBar.button("Отменить") {
            action {
                view.close()
            }
        }
    }

}
