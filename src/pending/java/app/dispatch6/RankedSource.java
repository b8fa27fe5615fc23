package app.dispatch6;

import app.coroutine.MapProvider;
import org.locationtech.jts.geom.Coordinate;
import org.locationtech.jts.geom.Geometry;
import app.geom.LineGeometry;
import app.util5.AppUtils;

import com.dradenia.locus.maps.sources.manager.MapSourceInfo;

import geo.projection.GeometryUtils;
import geo.projection.ProjectionMath;

/**
 * Wrapper API around a {@link MapSourceInfo} that adds information needed
 * for searching and sorting areas:
 * - whether location is in area coverage
 * - distance to nearest polygon of area
 * - Area's overall zoom depth
 *
 */
public final class RankedSource implements Comparable {

    public final MapSourceInfo source;

    /** Area of the source coverage, set only if the coverage contains the location */
    public double zoom = 0;

    /** Distance in km of area to given location */
    public final int distanceKm;

    /** Whether the location is within coverage of the source */
    public final boolean containsLocation;

    public final boolean isOwnSource;

    /**
     * zoom stays 0 when the coverage misses pos. distanceKm is Integer.MAX_VALUE when no nearest
     * point is found.
     */
    public RankedSource(MapSourceInfo source, Geometry pos) {
        this.source = source;

        // add larger areas first if the area is containing our location
        if (GeometryUtils.intersects(source.getCoverage(), pos)) {
            containsLocation = true;
            zoom = source.getCoverage().getArea();
        } else {
            containsLocation = false;
        }

        final Coordinate nearestM = GeometryUtils.nearestPoint(source.getCoverage(), pos);
        if (nearestM == null) distanceKm = Integer.MAX_VALUE;
        else {
            // fetch distance 2D only since we can just compare rough distance for similar zoom ranges
            LineGeometry line = pos.getLine();
            // Metres are truncated toward zero to whole km. For example, 1999 m gives 1 and 999 m
            // gives 0.
            distanceKm = (int) (ProjectionMath.distanceMeters(nearestM.x, nearestM.y,
                    line.getX(), line.getY()) / 1000.0);
        }

        // detect whether this source comes from the app's own provider so we prioritize it
        final MapProvider mapSource = AppUtils.getLoSource(source);
        // True only when the resolved provider equals the constant compared here.
        this.isOwnSource = mapSource == MapProvider.DRADENIA;
    }

    /**
     * Negative means this ranks first. Sources containing the location always come before those
     * that don't. The cast throws for any other type.
     */
    @Override
    public final int compareTo(Object o) {
        RankedSource other = (RankedSource) o;
        if (containsLocation && other.containsLocation) {
            // prefer this area if its zoom is much smaller
            if (this.zoom * 5 < other.zoom) {
                return -1;
            }

            // prefer other zoom if it's much smaller than it's the smarter choice
            if (this.zoom > other.zoom * 5) {
                return 1;
            }

            // similar zoom depth - always prefer the app's own sources
            if (isOwnSource && !other.isOwnSource) {
                return -1;
            } else if (!isOwnSource && other.isOwnSource) {
                return 1;
            }

            // same kind of source, decide by distance to location
            return distanceKm < other.distanceKm ? 1 : -1;
        } else if (containsLocation) {
            // prefer areas that are overlapping our location
            return -1;
        } else if (other.containsLocation) {
            // prefer the other area if we are in another area!
            return 1;
        }

        // none of them contains location - consider distance between area and position
        if (distanceKm >= other.distanceKm) return distanceKm == other.distanceKm
                ? 0 : 1;
        // With neither containing the location, the nearer one ranks first and equal km give 0.
        return -1;
    }
}
