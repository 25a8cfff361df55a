/*
 * Event carrying a newly created geographical object type, using TornadoFX's default delivery
 * thread.
 */
package ru.eltafen.kozalo.addresses

import ru.eltafen.kozalo.addresses.data.GeographicalObjectType
import tornadofx.FXEvent

class GeographicalObjectTypeCreated(val type: GeographicalObjectType): FXEvent()
