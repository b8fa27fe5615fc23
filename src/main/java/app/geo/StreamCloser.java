package app.geo;

import locus.api.objects.extra.Location;

/**
 * Distances and bearings between locations on the WGS84 ellipsoid.
 */
public final class StreamCloser {

    private StreamCloser() {
    }

    /**
     * Whether the location is set and its coordinates are numbers within the ranges of latitude and
     * longitude.
     */
    public static boolean isValid(Location location) {
        return location != null && location.isValid();
    }

    /**
     * Distance in metres between the two locations.
     */
    public static double distance(Location from, Location to) {
        float[] result = new float[1];
        android.location.Location.distanceBetween(from.E, from.F, to.E, to.F, result);
        return result[0];
    }

    /**
     * Initial bearing from the first location to the second, in degrees from -180 to 180, 0 being
     * north.
     */
    public static double bearing(Location from, Location to) {
        return from.a(to);
    }
}
