package app.canvas;

import locus.api.objects.extra.Location;

/**
 * Distances between locations; the work is done by {@link app.geo.StreamCloser}.
 */
public final class CanvasUtilsKt {

    private CanvasUtilsKt() {
    }

    /** Distance in metres between the two locations. */
    public static double distance(Location from, Location to) {
        return app.geo.StreamCloser.distance(from, to);
    }
}
