/*
 * Wraps a bound reference to AppController.addGeographicalObjectType as a no-argument function, so
 * the add action can be passed around as a plain callback.
 */
package ru.eltafen.kozalo.addresses.views

import kotlin.jvm.internal.FunctionReference
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer
import ru.eltafen.kozalo.addresses.AppController

@Suppress("INCONSISTENT_TYPE_PARAMETER_VALUES")
internal class MainViewRootClosure1x2x2x1x4x1(controller: AppController) :
    FunctionReference(0, controller), Function0<Unit> {
    /**
     * Every call forwards to the same controller that was given at construction.
     */
    override operator fun invoke(): Unit = (this.receiver as AppController).addGeographicalObjectType()

    final override fun getOwner(): KDeclarationContainer = Reflection.getOrCreateKotlinClass(AppController::class.java)

    final override val name: String
        get() = "addGeographicalObjectType"

    final override fun getSignature(): String = "addGeographicalObjectType()V"
}
