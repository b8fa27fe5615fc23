package app.locus.tiles

/** An online map as the map manager lists it, the [OnlineMapProvider] itself. */
typealias OnlineMapEntry = OnlineMapProvider
