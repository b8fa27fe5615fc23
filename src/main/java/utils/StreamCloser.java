package utils;

import locus.api.objects.extra.Location;

/**
 * Location checks of the map gestures; the work is done by {@link app.geo.StreamCloser}.
 */
public final class StreamCloser {

    private StreamCloser() {
    }

    /** Whether the location is set and has valid coordinates. */
    public static boolean isValidLocation(Location location) {
        return app.geo.StreamCloser.isValid(location);
    }
}
