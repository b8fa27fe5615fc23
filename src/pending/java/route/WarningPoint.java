/*
 * Wraps one warning over a track range. It builds a map Point at the range's start location, named
 * from the warning's localization text and styled from its icon. For a line warning spanning at
 * least one segment it also keeps a LineString of the covered track locations, which
 * RouteWarningLayer uses for hit tests.
 */
package route;

import app.errors.ErrorReporter;
import app.geo4.PointHelper;
import org.locationtech.jts.geom.LineString;
import app.gis.GisUtils;
import app.map.layer.TrackItem;
import geo.projection.GeometryConverter;
import app.track2.GeometryType;
import app.track2.TrackRange;
import app.track2.Warning;

import locus.api.objects.extra.c_2;
import locus.api.objects.geoData.Point;
import locus.api.objects.geoData.Track;
import locus.api.objects.styles.GeoDataStyle;

public final class WarningPoint {
    public final Point point;
    public final TrackRange range;
    public final LineString subTrack;
    public final Warning warningData;

    public WarningPoint(RouteWarningLayer layer, Warning warningData, TrackRange range) {
        this.warningData = warningData;
        this.range = range;

        TrackItem terrain = layer.trackView;
        Track track = terrain.track;
        int startIndex = range.startIndex;
        String icon = warningData.icon;

        Point point = new Point(warningData.localization, track.s(startIndex));
        PointHelper.assignLocationId(point);
        // Sets geo-data flag 62 on the point.
        GisUtils.setGeoDataFlag(point, (byte) 62);

        GeometryType geometry = warningData.geometry;
        int ordinal = geometry.ordinal();
        GeoDataStyle style;
        // Both geometry ordinals 0 and 1 take their style from the warning's icon; any other is
        // reported and construction ends with an exception.
        if (ordinal != 0) {
            if (ordinal != 1) {
                ErrorReporter.report();
                throw null;
            }
            style = c_2.b(icon, false);
            // A null style is stored as is.
            if (style != null) {
                style.c(2);
            }
        } else {
            style = c_2.b(icon, false);
            if (style != null) {
                style.c(2);
            }
        }

        point.f = style;

        point.n(track);
        point.o(point, "warning");
        this.point = point;

        LineString lineString = null;
        if (geometry == GeometryType.LINE) {
            int endIndex = range.endIndex;
            if (endIndex > startIndex) {
                // subList excludes its end, so endIndex + 1 includes the last location; range 4 to
                // 7 gives 4 locations.
                lineString = GeometryConverter.toLineString(terrain.track.H.subList(startIndex, endIndex + 1));
            }
        }
        this.subTrack = lineString;
    }
}
