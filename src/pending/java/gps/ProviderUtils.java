package gps;

import app.gis.GisUtils;

import locus.api.objects.extra.Location;

/**
 * The provider of a location; the work is done by {@link GisUtils}.
 */
public final class ProviderUtils {

    private ProviderUtils() {
    }

    /** Whether the location comes from the GPS provider. */
    public static boolean isGpsProvider(Location location) {
        return GisUtils.isGpsProvider(location);
    }
}
