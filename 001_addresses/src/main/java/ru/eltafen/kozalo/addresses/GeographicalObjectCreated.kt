/*
 * Event carrying a newly created geographical object, delivered on TornadoFX's default thread.
 */
package ru.eltafen.kozalo.addresses

import ru.eltafen.kozalo.addresses.data.GeographicalObject
import tornadofx.FXEvent

class GeographicalObjectCreated(val obj: GeographicalObject): FXEvent()
