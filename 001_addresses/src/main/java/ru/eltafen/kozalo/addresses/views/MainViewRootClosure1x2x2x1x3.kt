/*
 * Exposes GeographicalObjectType's shortName as a mutable property reference, one shared object
 * whose get and set act on the receiver passed into each call.
 */
package ru.eltafen.kozalo.addresses.views

import kotlin.jvm.internal.MutablePropertyReference1
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer
import ru.eltafen.kozalo.addresses.data.GeographicalObjectType

internal object MainViewRootClosure1x2x2x1x3 : MutablePropertyReference1() {
    override fun get(receiver: Any?): Any =
        (receiver as GeographicalObjectType).shortName

    /**
     * The receiver and value are cast unchecked, so a wrong receiver type or a non-String value
     * throws ClassCastException and leaves shortName unchanged.
     */
    override fun set(receiver: Any?, value: Any?): Unit {
        (receiver as GeographicalObjectType).shortName = value as String
    }

    override val name: String
        get() = "shortName"

    /**
     * The getter descriptor: no arguments, returning java.lang.String.
     */
    override fun getSignature(): String =
        "getShortName()Ljava/lang/String;"

    override fun getOwner(): KDeclarationContainer =
        Reflection.getOrCreateKotlinClass(GeographicalObjectType::class.java)

}
