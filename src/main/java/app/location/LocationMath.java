package app.location;

import app.geo.StreamCloser;

import locus.api.objects.extra.Location;

/**
 * Distance between two track locations, under the name the track distance task calls
 * (StreamCloser.distance).
 */
public final class LocationMath {
    private LocationMath() {
    }

    /** Distance in metres between the two locations. */
    public static double distance(Location from, Location to) {
        return StreamCloser.distance(from, to);
    }
}
