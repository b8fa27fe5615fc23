package geomparser

import android.util.Base64
import geo.projection.GeometryUtils
import locus.api.objects.extra.Location
import locus.api.objects.geoData.Track
import org.locationtech.jts.geom.Coordinate
import org.locationtech.jts.geom.LineString
import org.locationtech.jts.geom.Polygon

/**
 * Reads the geometry that store items carry (Base64-encoded WKB, as the store screens decode it)
 * into tracks, one per polygon outline or line of the geometry.
 */
object GeometryParser {

    /**
     * Returns one track per part of [geom]: a polygon gives its outer ring, a line its points.
     * A null, empty or unreadable geometry gives an empty list. The closing point of a ring is
     * not repeated, because callers close the outline again when they turn a track into an area.
     */
    @JvmStatic
    fun parseTracks(geom: String?): List<Track> {
        val tracks = ArrayList<Track>()
        if (geom.isNullOrEmpty()) {
            return tracks
        }
        val wkb = try {
            Base64.decode(geom, Base64.DEFAULT)
        } catch (e: IllegalArgumentException) {
            return tracks
        }
        if (wkb == null || wkb.isEmpty()) {
            return tracks
        }
        val geometry = GeometryUtils.readGeometryWKB2(wkb) ?: return tracks
        for (i in 0 until geometry.numGeometries) {
            val coords: Array<Coordinate> = when (val part = geometry.getGeometryN(i)) {
                is Polygon -> part.exteriorRing.coordinates
                is LineString -> part.coordinates
                else -> continue
            }
            var count = coords.size
            if (count > 1 && coords[0].equals2D(coords[count - 1])) {
                count--
            }
            if (count == 0) {
                continue
            }
            val track = Track()
            for (j in 0 until count) {
                track.H.add(Location(coords[j].y, coords[j].x))
            }
            tracks.add(track)
        }
        return tracks
    }
}
