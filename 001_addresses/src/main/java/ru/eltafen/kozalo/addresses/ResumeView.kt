package ru.eltafen.kozalo.addresses

import tornadofx.FXEvent

/**
 * Event without parameters; as an object, every fire shares one instance.
 */
object ResumeView: FXEvent()
