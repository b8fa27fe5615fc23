package app.init

import app.dispatch6.OfflineMapManager
import app.map.FileMapSource
import app.map.MapSource
import java.io.File

/** Opens the map in [mapFile] (a file or a map directory); see [OfflineMapManager.parseMap2]. */
fun OfflineMapManager.openMap(mapFile: File, isInit: Boolean, firstOnly: Boolean): FileMapSource? =
    parseMap2(mapFile, isInit, firstOnly)

/** Frees what the source holds open (files, databases); sources do this in [MapSource.onInit]. */
fun MapSource.release() = onInit()
