package app.map.points;

import app.map.layer.MapItem;

import locus.api.objects.geoData.GeoData;

/**
 * Map item that owns a label, together with its index and data.
 */
public final class LabelTarget {

    public final int index;
    public final GeoData geoData;
    public final MapItem owner;

    /**
     * geoData is required and null throws NullPointerException. index and owner are not checked.
     */
    public LabelTarget(int i, GeoData gd, MapItem o) {
        super();
        index = i;
        geoData = gd;
        if (geoData == null) {
            throw new NullPointerException();
        }
        owner = o;
    }
}
