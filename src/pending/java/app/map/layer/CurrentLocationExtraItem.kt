package app.map.layer

/** The name under which MapItemManager adds DistanceRingsLayer ("MAP_CURRENT_LOCATION_EXTRA"): the rings around the current location beside LocationOverlay. */
typealias CurrentLocationExtraItem = DistanceRingsLayer
