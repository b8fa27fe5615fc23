package app.gpx;

import java.util.ArrayList;

import locus.api.objects.geoData.Point;
import locus.api.objects.geocaching.GeocachingData;

/** Container for a parsed point together with its associated metadata and geocache info. */
public final class ParsedPoint {

    /**
     * Plain holder with public mutable fields. Nothing here sets, checks or links them.
     */
    public Point point;
    public GeocachingData geocache;
    public boolean enabled;
    public String path;
    public String cacheCode;
    public boolean active;
    public ArrayList logs;

}
