/*
 * Offers a builder for Processors and a handle to a running server.
 */
package ru.eltafen.kozalo.addresses.server

/**
 * Creates a new Processors, runs the block on it, then returns it.
 */
fun requestProcessors(body: Processors.() -> Unit) = Processors().apply(body)

/** Запущенный веб-сервер сайта */
interface WebsiteServer {
    val port: Int

    fun stop()
}
