/*
 * A named place of some type, with an optional parent from which a full address is built.
 */
package ru.eltafen.kozalo.addresses.data

data class GeographicalObject(
        override val id: Int,
        var type: GeographicalObjectType,
        var name: String
) : DatabaseObject {

    var parent: GeographicalObject? = null

    val typeId: Int
        get() = type.id

    val fullName: String
        get() = (type.shortName + ' ' + name).trimStart()

    val fullAddress: String
        get() {
            // Walks up the parent chain and prepends each ancestor's fullName, so a city under a
            // region reads "Region, City".
            tailrec fun fullAddressGetterImpl(obj: GeographicalObject, str: String): String {
                val appendix = if (str.isEmpty()) obj.fullName else "${obj.fullName}, $str"
                val parent = obj.parent ?: return appendix
                return fullAddressGetterImpl(parent, appendix)
            }

            return fullAddressGetterImpl(this, "")
        }
}
