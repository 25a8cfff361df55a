/*
 * Event carrying a changed geographical object; subscribers receive it on a background thread.
 */
package ru.eltafen.kozalo.addresses

import ru.eltafen.kozalo.addresses.data.GeographicalObject
import tornadofx.EventBus
import tornadofx.FXEvent

class GeographicalObjectChanged(val obj: GeographicalObject): FXEvent(EventBus.RunOn.BackgroundThread)
