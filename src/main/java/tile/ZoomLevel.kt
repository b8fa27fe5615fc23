package tile

/** The name under which OsmMapFile imports the map tile (zoom level, column, row, size in pixels). */
typealias ZoomLevel = tiles.ZoomLevel
