package app.dispatch6

import app.content.MapItem
import app.dialog.SidePanelActivity
import app.map.FileMapSource
import java.io.File

/** Reloads the offline maps; see [OfflineMapManager.initializeWithDialog]. */
fun OfflineMapManager.refresh(
    context: SidePanelActivity?,
    forceUpdate: Boolean,
    postAction: Runnable?,
    downloadMaps: MapItem?
) = initializeWithDialog(context, forceUpdate, postAction, downloadMaps)

/** Loads the map in [mapFile]; see [OfflineMapManager.parseMap2]. */
fun OfflineMapManager.loadMap(mapFile: File, isInit: Boolean, firstOnly: Boolean): FileMapSource? =
    parseMap2(mapFile, isInit, firstOnly)
