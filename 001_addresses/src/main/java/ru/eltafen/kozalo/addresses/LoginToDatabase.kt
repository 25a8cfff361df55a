package ru.eltafen.kozalo.addresses

import tornadofx.FXEvent

/** Ивент с параметрами входа в БД */
class LoginToDatabase(val databaseName: String, val login: String, val password: String?): FXEvent()
