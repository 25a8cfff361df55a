/*
 * Exposes GeographicalObjectType's integer id as a read-only property reference, a single shared
 * object that reads the value from any receiver it is given.
 */
package ru.eltafen.kozalo.addresses.views

import kotlin.jvm.internal.PropertyReference1
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer
import ru.eltafen.kozalo.addresses.data.GeographicalObjectType

internal object MainViewRootClosure1x2x2x1x1 : PropertyReference1() {
    /**
     * The receiver is cast without a check, so anything other than a GeographicalObjectType throws
     * ClassCastException.
     */
    override fun get(receiver: Any?): Any =
        (receiver as GeographicalObjectType).id

    override val name: String
        get() = "id"

    /**
     * The JVM getter descriptor: getId takes no arguments and returns a primitive int.
     */
    override fun getSignature(): String =
        "getId()I"

    override fun getOwner(): KDeclarationContainer =
        Reflection.getOrCreateKotlinClass(GeographicalObjectType::class.java)
}
