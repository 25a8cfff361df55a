/*
 * Event without parameters; as an object, every fire shares one instance.
 */
package ru.eltafen.kozalo.addresses

import tornadofx.FXEvent

object OpenWebsite: FXEvent()
