package com.dradenia.locus.gis.core

import app.map.view.MapContent
import app.selection.MapSelection
import com.dradenia.utils.geo.tracks.mapSelection.SelectionPoint
import locus.api.objects.extra.Location

/**
 * Adds [location] to the map's selection. [snap] lets the point snap to nearby items; it is off for
 * fixes measured by a receiver, which are kept where they were measured.
 */
fun MapContent.updateLocation(location: Location, snap: Boolean) {
    mapSelection.addPoint(location, snap)
}

/** The selected points in their order. */
fun MapSelection.points(): List<SelectionPoint> = points.activePoints
