package app.map

import functions.MapCallback

/**
 * A request for the online map with [mapId]; [callback] gets the check result and the map.
 */
class OnlineMapRequest(@JvmField val mapId: Int, @JvmField val callback: MapCallback)
