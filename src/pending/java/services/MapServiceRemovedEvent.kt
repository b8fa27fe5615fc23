package services

import app.maps.AbstractServiceProvider

/** Posted when a map service was removed; map layers drawn by it are to be destroyed. */
class MapServiceRemovedEvent(@JvmField val mapService: AbstractServiceProvider) {

    override fun toString(): String = "MapServiceRemovedEvent [${mapService.serviceId}]"
}
