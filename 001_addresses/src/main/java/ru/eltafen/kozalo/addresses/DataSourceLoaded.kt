package ru.eltafen.kozalo.addresses

import tornadofx.FXEvent

/** Ивент, посылаемый после загрузки данных из БД */
object DataSourceLoaded: FXEvent()
