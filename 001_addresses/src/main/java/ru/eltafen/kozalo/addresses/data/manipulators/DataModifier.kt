/*
 * Carries out add, delete and edit actions on the controller's objects and types. Adds open modal
 * views seeded with the next free id. Deletes first refuse while something still refers to the
 * item, then remove it from the controller's list and from the data source. Deletes and edits go
 * through one helper, which acts on an explicit instance or else on the current selection, and
 * shows a warning when neither exists.
 */
package ru.eltafen.kozalo.addresses.data.manipulators

import javafx.beans.property.SimpleObjectProperty

import ru.eltafen.kozalo.addresses.AppController
import ru.eltafen.kozalo.addresses.data.DatabaseObject
import ru.eltafen.kozalo.addresses.data.GeographicalObject
import ru.eltafen.kozalo.addresses.data.GeographicalObjectType
import ru.eltafen.kozalo.addresses.showWarning
import ru.eltafen.kozalo.addresses.views.NewGeographicalObjectTypeView
import ru.eltafen.kozalo.addresses.views.NewGeographicalObjectView


class DataModifier(private val controller: AppController) {

    fun addGeographicalObject() {
        val geographicalObjects = controller.geographicalObjects
        val newId = getNewId(geographicalObjects)
        val createView = NewGeographicalObjectView(newId, controller.geographicalObjectTypes, geographicalObjects)
        createView.openModal()
    }

    /**
     * Deletion is refused while any object has the selected one as its parent, and the warning
     * lists their names.
     */
    fun deleteGeographicalObject() {
        val selectedItem = controller.selectedGeographicalObject.value
        // Without a selection there are no children to look for; the "not selected" warning follows below
        val children = controller.geographicalObjects.filter { selectedItem != null && it.parent == selectedItem }
        if (children.isNotEmpty()) {
            val childrenListStr = children.joinToString(", ") { it.name }
            showWarning("Нельзя удалить объект, являющийся родительским для следующих объектов: $childrenListStr!")
            return
        }
        // Removal is reached only when there are no children; the in-memory list is updated before
        // the data source.
        modifySelectedObject {
            controller.geographicalObjects.remove(it)
            controller.dataSource.deleteGeographicalObject(it)
        }
    }

    fun addGeographicalObjectType() {
        val newId = getNewId(controller.geographicalObjectTypes)
        val newTypeView = NewGeographicalObjectTypeView(newId)
        newTypeView.openModal()
    }

    fun deleteGeographicalObjectType() {
        val selectedItem = controller.selectedGeographicalObjectType.value
        // With no type selected nothing matches, since every object has a non-null type, so
        // modifySelectedType below shows the warning.
        val objectsWithThisType = controller.geographicalObjects.filter { it.type == selectedItem }

        if (objectsWithThisType.isNotEmpty()) {
            val objectsListStr = objectsWithThisType.joinToString(", ") { it.name }
            showWarning("Нельзя удалить тип, использующийся следующими объектами: $objectsListStr!")
            return
        }

        modifySelectedType {
            controller.geographicalObjectTypes.remove(it)
            controller.dataSource.deleteGeographicalObjectType(it)
        }
    }

    /**
     * An explicit instance is saved directly; without one the selected type is saved, or a warning
     * is shown.
     */
    fun editGeographicalObjectType(instance: GeographicalObjectType? = null) {
        modifySelectedType(instance) {
            controller.dataSource.modifyGeographicalObjectType(it)
        }
    }

    private fun modifySelectedObject(
            instance: GeographicalObject? = null,
            action: (GeographicalObject) -> Unit
    ) {
        modify(
                controller.selectedGeographicalObject,
                "Географический объект не выбран!",
                instance,
                action
        )
    }

    private fun modifySelectedType(
            instance: GeographicalObjectType? = null,
            action: (GeographicalObjectType) -> Unit
    ) {
        modify(
                controller.selectedGeographicalObjectType,
                "Тип не выбран!",
                instance,
                action
        )
    }

    /**
     * An explicit instance takes precedence over the property's current value; with neither, only
     * the warning is shown and the action never runs.
     */
    private fun <T> modify(
            objectProperty: SimpleObjectProperty<T>,
            errorMessage: String,
            instance: T? = null,
            action: (T) -> Unit
    ) {
        instance?.let {
            action(it)
            // Returning here keeps the current selection from also being acted on.
            return
        }

        objectProperty.value?.let {
            action(it)
        } ?: showWarning(errorMessage)
    }

    /**
     * The next id is the largest existing id plus one: ids 3, 1 and 7 give 8, and an empty list
     * gives 1.
     */
    private fun <T : DatabaseObject> getNewId(list: List<T>) =
            if (list.isNotEmpty())
                list.asSequence().map { it.id }.sorted().last().plus(1)
            else 1
}
