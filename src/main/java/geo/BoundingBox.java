/*
 * Builds an immutable box whose constructor checks each coordinate on its own before comparing
 * minimum with maximum, so a bad value fails with a message naming it; the fields are final, so
 * every built instance keeps the checked ranges.
 */
package geo;

/**
 * A latitude/longitude box in degrees. Coordinates outside the globe, or a minimum above its maximum,
 * are refused.
 */
public final class BoundingBox {

    public final double minLatitude;

    public final double minLongitude;

    public final double maxLatitude;

    public final double maxLongitude;

    /**
     * Checks run before any field is set; for example (10, 5, 20, 4) passes every coordinate
     * check, then fails the longitude range because 5 > 4. Equal minimum and maximum are accepted,
     * giving a zero-size box.
     */
    public BoundingBox(double minLatitude, double minLongitude, double maxLatitude, double maxLongitude) {
        checkLatitude(minLatitude);
        checkLatitude(maxLatitude);
        checkLongitude(minLongitude);
        checkLongitude(maxLongitude);
        if (minLatitude > maxLatitude) {
            throw new IllegalArgumentException("invalid latitude range: " + minLatitude + " " + maxLatitude);
        }
        if (minLongitude > maxLongitude) {
            throw new IllegalArgumentException("invalid longitude range: " + minLongitude + " " + maxLongitude);
        }
        this.minLatitude = minLatitude;
        this.minLongitude = minLongitude;
        this.maxLatitude = maxLatitude;
        this.maxLongitude = maxLongitude;
    }

    private static void checkLatitude(double lat) {
        // NaN needs its own test because every comparison with NaN is false, so it would pass both
        // bounds.
        if (Double.isNaN(lat) || lat < -90.0 || lat > 90.0) {
            throw new IllegalArgumentException("invalid latitude: " + lat);
        }
    }

    private static void checkLongitude(double lon) {
        if (Double.isNaN(lon) || lon < -180.0 || lon > 180.0) {
            throw new IllegalArgumentException("invalid longitude: " + lon);
        }
    }

    public String toString() {
        return "BoundingBox(minLatitude=" + minLatitude + ", minLongitude=" + minLongitude
                + ", maxLatitude=" + maxLatitude + ", maxLongitude=" + maxLongitude + ")";
    }
}
