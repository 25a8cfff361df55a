/*
 * Checks that a list of geographical objects has exactly one root, an object whose parent is null,
 * and keeps a message describing the last failure in issue.
 */
package ru.eltafen.kozalo.addresses.data.manipulators

import ru.eltafen.kozalo.addresses.data.GeographicalObject

class DataValidator(private val geographicalObjects: List<GeographicalObject>) {

    /**
     * Set only when a check fails, so a passing check leaves the earlier message as it was.
     */
    var issue = ""
        private set

    /**
     * Проверяет, что среди объектов ровно один корневой (без родителя)
     */
    fun isDataValid(): Boolean {
        val rootObjects = geographicalObjects.count { it.parent == null }

        // An empty list counts zero roots and fails, and two roots also fail.
        return when {
            rootObjects > 1 -> {
                issue = "Два корневых объекта не допустимы!"
                false
            }
            rootObjects < 1 -> {
                issue = "Нет корневого Объекта!"
                false
            }
            else -> {
                true
            }
        }
    }


}
