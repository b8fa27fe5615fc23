/*
 * Parses a text definition into a geometry paired with a zoom level. If the text before the first
 * colon is "wkt" in any case, the rest is read as WKT. Any other text goes to TrackLoader, and
 * each loaded track with at least three points becomes a polygon. Null or shorter tracks are
 * logged as warnings and skipped, and if nothing qualifies the geometry stays null.
 */
package app.map2;


import kotlin.text.StringsKt;
import com.dradenia.kmp.logger.ILogger;
import com.dradenia.kmp.logger.LogCategory;
import com.dradenia.kmp.logger.Logger;
import com.dradenia.kmp.logger.LoggerDefault;

import geo.io.TrackLoader;
import geo.projection.GeometryConverter;
import geo.projection.GeometryUtils;

import geom.Geometry2;

import java.util.ArrayList;
import java.util.Iterator;

import locus.api.objects.geoData.Track;


public final class LayerDefinition {

    public final int zoom;

    public Geometry2 geometry;

    public LayerDefinition(int zoom, String data) {
        this.zoom = zoom;
        this.geometry = null;
        // Without a colon the type is empty and the whole string goes to TrackLoader. For example,
        // "WKT:POINT (1 2)" gives the type "WKT", which still matches.
        String type = StringsKt.contains(data, ":", false)
                ? data.substring(0, StringsKt.indexOf(data, ":", 0, false))
                : "";

        if (type.equalsIgnoreCase("wkt")) {
            GeometryUtils geometryUtils = GeometryUtils.INSTANCE;
            Geometry2 data2 = GeometryUtils.readGeometryWKT2(
                    data.substring(StringsKt.indexOf(data, ":", 0, false) + 1));
            this.geometry = data2;
        } else {
            Iterator iterator = ((ArrayList<Track>) TrackLoader.load(data)).iterator();
            while (iterator.hasNext()) {
                Object item = iterator.next();
                Track track = (Track) item;

                if (track != null) {
                    // Each valid track overwrites the previous one, so the last track with three
                    // or more points wins. The continue skips the warning below.
                    if (track.H.size() >= 3) {
                        org.locationtech.jts.geom.Polygon geometry = GeometryConverter.toPolygon2(track.H);
                        this.geometry = geometry;
                        continue;
                    }
                }
                LogCategory category = LogCategory.DEFAULT;
                // The warning is only built and logged when the default category admits priority
                // 5.
                if (category.minPriority.value <= 5) {
                    ILogger logger2 = Logger.logger;
                    ILogger logger = (ILogger)(logger2 == null ? LoggerDefault.INSTANCE : logger2);
                    logger.logWarning(Logger.buildTag(category, null),
                            "handleLoadedTrack(" + track + "), invalid track object",
                            null);
                }
            }
        }
    }

    @Override
    public String toString() {
        Geometry2 geom = this.geometry;
        // The point count is null when parsing produced no geometry.
        Integer num = geom != null ? geom.getNumPoints() : null;
        return "LayerDefinition[zoom: " + this.zoom + "geom: " + num + "]";
    }
}
