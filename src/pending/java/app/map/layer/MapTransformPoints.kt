package app.map.layer

import app.map3.MapTransform

/** Maps layer-local points to the screen in place (x, y pairs), as [MapTransform.mapPointsToScreen]. */
internal fun MapTransform.mapPoints(points: FloatArray) = mapPointsToScreen(points)
