package app.geo;

import locus.api.objects.extra.Location;

/**
 * Distances between locations; the work is done by {@link StreamCloser}.
 */
public final class LocationMath {

    private LocationMath() {
    }

    /** Distance in metres between the two locations. */
    public static double distance(Location from, Location to) {
        return StreamCloser.distance(from, to);
    }
}
