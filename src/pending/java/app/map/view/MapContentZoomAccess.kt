package app.map.view

// Members of the map content under the names that the store map screens and the GIS editor use.

/** Current zoom level of the map. */
val MapContent.zoom: Int get() = getZoomLevel()

/** Refreshes every map layer, so edited content is drawn again. */
fun MapContent.refreshMap() = refresh()
