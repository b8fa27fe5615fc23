package checks;

import locus.api.objects.extra.Location;

/**
 * Hands on to the location check in app.geo.StreamCloser.
 */
public final class StreamCloser {

    private StreamCloser() {
    }

    public static boolean isValid(Location location) {
        return app.geo.StreamCloser.isValid(location);
    }
}
