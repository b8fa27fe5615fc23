package mapinfo

/**
 * The name under which MapDownloadConfigActivity types its "map to download": the online map
 * provider, as its view model's mapInfo (OnlineManager.getMap of the requested map id) is.
 */
typealias OnlineTileMapInfo = app.locus.tiles.OnlineMapProvider
