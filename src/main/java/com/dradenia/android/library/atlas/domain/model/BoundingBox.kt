/*
 * Holds a longitude/latitude rectangle and gives its midpoint and whether a point lies inside,
 * edges included.
 */
package com.dradenia.android.library.atlas.domain.model

data class BoundingBox(
    val minLon: Double,
    val minLat: Double,
    val maxLon: Double,
    val maxLat: Double
) {
    fun centerLat() = (minLat + maxLat) / 2.0
    fun centerLon() = (minLon + maxLon) / 2.0
    /**
     * Takes latitude before longitude, the reverse of the constructor's lon-first order.
     */
    fun contains(lat: Double, lon: Double) = lat in minLat..maxLat && lon in minLon..maxLon
}
