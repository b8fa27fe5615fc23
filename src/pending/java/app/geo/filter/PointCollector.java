/*
 * Importer that keeps every point it is given and passes the list to a parent importer: all files
 * are accepted, tracks are dropped, and flushCache sets the list as the parent's gcWaypoints.
 */
package app.geo.filter;

import java.io.File;
import java.util.ArrayList;

import locus.api.objects.geoData.Point;
import locus.api.objects.geoData.Track;

public final class PointCollector extends BaseGeoImporter {

    public final BaseGeoImporter parent;
    public final ArrayList<Point> points = new ArrayList<>();

    public PointCollector(BaseGeoImporter parent) {
        super();
        this.parent = parent;
    }

    @Override
    public final boolean acceptFile(File file) {
        return true;
    }

    @Override
    public final void storePoint(Point point) {
        // Inserting at index 0 puts the newest point first: A then B gives [B, A].
        this.points.add(0, point);
    }

    @Override
    public final void storeTrack(Track track) {
    }

    @Override
    public final void flushCache() {
        this.parent.gcWaypoints = this.points;
    }

    @Override
    public final void onImportDone() {
    }
}
