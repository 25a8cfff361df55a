package ru.eltafen.kozalo.addresses

import tornadofx.FXEvent

/** Сигнализирует о том, что таблица объектов устарела */
object InvalidateGeographicalObjectsTable: FXEvent()
