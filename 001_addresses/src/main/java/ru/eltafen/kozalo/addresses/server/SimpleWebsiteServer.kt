/*
 * Serves the routes registered in Processors over HTTP. One root context receives every request
 * and looks up the exact request path. It answers 200 with that page, or 404 with the not-found
 * page.
 */
package ru.eltafen.kozalo.addresses.server

import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress

/** HTTP-сервер на свободном порту этой машины, отдающий страницы [processors] */
class SimpleWebsiteServer(private val processors: Processors) : WebsiteServer {
    /**
     * Port 0 lets the system pick a free port. The server starts during construction, so port
     * reads an already bound address.
     */
    private val server = HttpServer.create(InetSocketAddress(0), 0).apply {
        createContext("/") { exchange ->
            val page = processors.pages[exchange.requestURI.path]
            val body = (page?.invoke() ?: notFoundPage()).toByteArray()
            exchange.responseHeaders.add("Content-Type", "text/html; charset=utf-8")
            exchange.sendResponseHeaders(if (page != null) 200 else 404, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        start()
    }

    override val port: Int = server.address.port

    override fun stop() = server.stop(0)
}
