package app.map.view

import app.map.FileMapSource
import app.map.layer2.LocalMapLayer

/** Map file that this layer draws (its active source), null while none is set. */
val LocalMapLayer.map: FileMapSource?
    get() = activeSource

/** Draw the given map file in this layer. */
fun LocalMapLayer.setMap(map: FileMapSource) = setSource(map)
