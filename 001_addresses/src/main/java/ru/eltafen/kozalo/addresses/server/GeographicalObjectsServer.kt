/*
 * Serves four pages over a SimpleWebsiteServer: an index page, the object list, the type list and
 * the object tree, built from the lists passed in; port and stop are delegated to it.
 */
package ru.eltafen.kozalo.addresses.server

import ru.eltafen.kozalo.addresses.data.GeographicalObject
import ru.eltafen.kozalo.addresses.data.GeographicalObjectType

class GeographicalObjectsServer(private val geographicalObjects: List<GeographicalObject>, private val geographicalObjectTypes: List<GeographicalObjectType>) : WebsiteServer {

    private val processors = requestProcessors {
        route("/") { indexPage() }
        route("/geographical-objects") { geographicalObjectsPage(geographicalObjects) }
        route("/types") { typesPage(geographicalObjectTypes) }
        route("/tree") { treePage(geographicalObjects) }
    }

    /**
     * Property initializers run in declaration order, so processors must stay above this line or
     * the server would receive null.
     */
    private val server = SimpleWebsiteServer(processors)

    /**
     * Copied once at construction rather than read from the server on each access.
     */
    override val port: Int = server.port

    override fun stop() = server.stop()
}
