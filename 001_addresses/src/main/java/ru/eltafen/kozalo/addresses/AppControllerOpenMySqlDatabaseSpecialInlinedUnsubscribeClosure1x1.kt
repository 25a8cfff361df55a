/*
 * Predicate over event-bus registrations, holding one handler and testing each registration
 * against it.
 */
package ru.eltafen.kozalo.addresses

import tornadofx.FXEventRegistration

/** Находит регистрацию подписки с заданным обработчиком */
class AppControllerOpenMySqlDatabaseSpecialInlinedUnsubscribeClosure1x1(val action: Function2<*, *, *>) : (FXEventRegistration) -> Boolean {
    /**
     * Equality is tested with equals on the handler objects.
     */
    override fun invoke(registration: FXEventRegistration) = registration.action == this.action
}
