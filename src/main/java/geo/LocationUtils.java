package geo;

import app.geo.StreamCloser;

import locus.api.objects.extra.Location;

/**
 * Checks and distances of locations, as the map labels use them; the work is done by
 * {@link StreamCloser}.
 */
public final class LocationUtils {

    private LocationUtils() {
    }

    /** Whether the location is set and holds valid coordinates. */
    public static boolean isValid(Location location) {
        return StreamCloser.isValid(location);
    }

    /** Distance in metres between the two locations. */
    public static double distance(Location from, Location to) {
        return StreamCloser.distance(from, to);
    }
}
