package app.coroutine

import app.locus.tiles.OnlineMapProvider
import app.map.FileMapSource

/**
 * The online map object of a file map source, under the name the file map readers use: the same
 * as [FileMapSource.onlineMap].
 */
var FileMapSource.info: OnlineMapProvider
    get() = onlineMap
    set(value) {
        onlineMap = value
    }
