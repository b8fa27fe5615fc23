package geo;

import android.location.Location;

/**
 * Bearings between two WGS84 positions, as the map camera animation uses them.
 */
public final class GeoMath {

    private GeoMath() {
    }

    /**
     * Puts the initial bearing in degrees (-180..180, so its sign tells east from west) into
     * angles[0] and, when angles has room, the final bearing into angles[1]; the work is done by
     * {@link Location#distanceBetween}, which also yields the distance (not passed on).
     */
    public static void computeBearing(double fromLat, double fromLon, double toLat, double toLon, float[] angles) {
        float[] results = new float[3];
        Location.distanceBetween(fromLat, fromLon, toLat, toLon, results);
        angles[0] = results[1];
        if (angles.length > 1) {
            angles[1] = results[2];
        }
    }
}
