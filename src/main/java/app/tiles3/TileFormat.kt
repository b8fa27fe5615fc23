package app.tiles3

/** The name under which MapDownloadDataSource imports format.TileFormat: the type of TileCacheBase.tileFormat, which its getTileFormat() overrides. */
typealias TileFormat = format.TileFormat
