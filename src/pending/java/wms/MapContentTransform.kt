package wms

import app.map.view.MapContent
import app.map3.MapTransform

/** The map's screen transform (location to screen pixels and back): [MapContent.cooTransform]. */
internal val MapContent.mapTransform: MapTransform
    get() = cooTransform
