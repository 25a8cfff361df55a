/*
 * Event carrying a changed geographical object type; subscribers are invoked on a background
 * thread, not the UI thread.
 */
package ru.eltafen.kozalo.addresses

import ru.eltafen.kozalo.addresses.data.GeographicalObjectType
import tornadofx.EventBus
import tornadofx.FXEvent

class GeographicalObjectTypeChanged(val type: GeographicalObjectType): FXEvent(EventBus.RunOn.BackgroundThread)
