package app.util8;

/**
 * Distance and bearing between two WGS84 positions.
 */
public final class GeoDistance {

    private GeoDistance() {
    }

    /**
     * Puts the distance in metres between the two positions into results[0] and, when results has
     * room, the initial bearing in degrees into results[1]; hands on to
     * {@link android.location.Location#distanceBetween}.
     */
    public static void computeDistanceAndBearing(double lat1, double lon1, double lat2, double lon2, float[] results) {
        android.location.Location.distanceBetween(lat1, lon1, lat2, lon2, results);
    }
}
