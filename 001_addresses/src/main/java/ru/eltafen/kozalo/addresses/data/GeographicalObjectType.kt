/*
 * Kind of geographical object; shortName defaults to empty and prefixes object names.
 */
package ru.eltafen.kozalo.addresses.data

data class GeographicalObjectType(
        override val id: Int,
        var fullName: String,
        var shortName: String = ""
) : DatabaseObject
