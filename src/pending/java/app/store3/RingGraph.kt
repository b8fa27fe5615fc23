package app.store3

import app.crs2.CrsUtils
import app.map.proj.ProjTransformer
import app.map4.MapViewport
import com.dradenia.locus.maps.core.MapConfig
import locus.api.objects.extra.Location

/**
 * Coordinate transform of a map: [transformer] converts between WGS84 (longitude, latitude) and the
 * map projection, [viewport] between the projected plane and the map's local (pixel) plane.
 * Coordinates are interleaved x,y pairs.
 */
open class RingGraph(
    @JvmField val transformer: ProjTransformer,
    @JvmField val viewport: MapViewport
) {

    /**
     * Transform of a calibrated map: WGS84 to the map's proj4 definition, and its viewport.
     */
    constructor(config: MapConfig) : this(
        ProjTransformer(CrsUtils.getWgs84ProjString(), config.proj4),
        config.mapViewPort
    )

    /** Same as [transformer] (the name Java callers use). */
    @JvmField
    val transform: ProjTransformer = transformer

    /**
     * Local units (map pixels) per degree of longitude, measured one pixel to the right of the
     * centre of the viewport's extent: the camera scale at which the map is drawn unscaled, in the
     * units of MapAppHelper.getResolutionForLevel (2^level / 360, e.g. 0.7111 for level 8).
     */
    @JvmField
    val baseResolution: Lazy<Double> = lazy {
        val cx = viewport.xMax / 2.0
        val cy = viewport.yMax / 2.0
        val geo = toWgs84(this, doubleArrayOf(cx, cy, cx + 1.0, cy))
        1.0 / Math.abs(geo[2] - geo[0])
    }

    /** Same as [baseResolution]: the camera scale at which one local unit is drawn as one pixel. */
    val baseScale: Lazy<Double>
        get() = baseResolution

    /** WGS84 coordinates to the projected plane. */
    fun toProjected(geo: DoubleArray): DoubleArray {
        return ProjTransformer.transformPoint(transformer, geo)
    }

    /** Projected coordinates to WGS84. */
    fun toGeographic(projected: DoubleArray): DoubleArray {
        return transformer.transformInverseArray(projected, null)
    }

    /** The WGS84 location of the point [x], [y] of the local (pixel) plane. */
    fun toLocation(x: Double, y: Double): Location {
        val geo = toWgs84(this, doubleArrayOf(x, y))
        return Location(geo[1], geo[0])
    }

    companion object {

        /** Projected coordinates (as the viewport gives its corners) to WGS84. */
        @JvmStatic
        fun transformPoints(transform: RingGraph, projected: DoubleArray): DoubleArray {
            return transform.toGeographic(projected)
        }

        /** WGS84 corner coordinates to the local plane of [transform]: projected, then through the viewport. */
        @JvmStatic
        fun transformCorners(transform: RingGraph, geo: DoubleArray): DoubleArray {
            val projected = project(transform, geo)
            transform.viewport.transformInverse(projected, projected)
            return projected
        }

        /** WGS84 coordinates to the projected plane (callers apply the viewport themselves). */
        @JvmStatic
        fun project(transform: RingGraph, geo: DoubleArray): DoubleArray {
            return transform.toProjected(geo)
        }

        /** Like [transformCorners], for any number of coordinate pairs. */
        @JvmStatic
        fun projectAll(transform: RingGraph, geo: DoubleArray): DoubleArray {
            return transformCorners(transform, geo)
        }

        /** Local coordinates back to WGS84, the inverse of [transformCorners]. */
        @JvmStatic
        fun toWgs84(transform: RingGraph, local: DoubleArray): DoubleArray {
            return transform.toGeographic(transform.viewport.transformForward(local, null))
        }
    }
}
