/*
 * Entry point: launches the TornadoFX application with MainView as its primary view.
 */
package ru.eltafen.kozalo.addresses

import ru.eltafen.kozalo.addresses.views.MainView
import tornadofx.App

class Application : App(MainView::class)

fun main(args: Array<String>) = tornadofx.launch<Application>(*args)
