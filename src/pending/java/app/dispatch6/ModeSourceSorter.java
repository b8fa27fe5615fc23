/*
 * Orders two map sources for a location by one criterion picked by mode. Mode 0 puts the smaller
 * coverage area first, mode 1 the coverage nearer the location, and any other value the more
 * recently used map. A negative result puts a before b, as with a Comparator.
 */
package app.dispatch6;

import app.autozoom.MapStats;
import org.locationtech.jts.operation.distance.DistanceOp;
import org.locationtech.jts.geom.Geometry;
import geo.projection.GeometryUtils;
import com.dradenia.locus.maps.sources.manager.MapSourceInfo;
import com.dradenia.locus.maps.utils.MapUsageCounter;

public final class ModeSourceSorter extends SourceSorter {

    public final int mode;

    public ModeSourceSorter(int mode) {
        this.mode = mode;
    }

    @Override
    public final int compare(MapSourceInfo a, MapSourceInfo b, Geometry location) {
        switch (mode) {
            case 0:
                // prefer map with smaller coverage area
                return a.getCoverage().getArea() < b.getCoverage().getArea() ? -1
                        : a.getCoverage().getArea() > b.getCoverage().getArea() ? 1 : 0;
            // Coverage that intersects the location counts as distance 0, so all maps covering it
            // tie here.
            case 1:
                // prefer maps closest to the location
                var aDist = GeometryUtils.intersects(a.getCoverage(), location) ? 0.0
                        : new DistanceOp(a.getCoverage(), location).distance();
                var bDist = GeometryUtils.intersects(b.getCoverage(), location) ? 0.0
                        : new DistanceOp(b.getCoverage(), location).distance();
                return aDist < bDist ? -1 : aDist > bDist ? 1 : 0;
            default:
                // use map usage history stats
                MapStats aMap = MapUsageCounter.findByPath(a.filePath);
                // Milliseconds divided by 3,600,000 give whole hours (7,200,000 becomes 2), so
                // maps last used within the same hour tie. A map without stats counts as 0 and
                // sorts after any with a later time.
                var aMostUsed = (aMap != null ? aMap.lastUsed : 0L) / (1000 * 60 * 60);
                MapStats bMap = MapUsageCounter.findByPath(b.filePath);
                var bMostUsed = (bMap != null ? bMap.lastUsed : 0L) / (1000 * 60 * 60);
                return aMostUsed > bMostUsed ? -1 : aMostUsed < bMostUsed ? 1 : 0;
        }
    }
}
