package geo;

/**
 * A point on the globe in degrees. Latitude outside -90..90 or longitude outside -180..180 is refused.
 */
public final class GeoPoint {

    public final double lat;

    public final double lon;

    public GeoPoint(double lat, double lon) {
        if (Double.isNaN(lat) || lat < -90.0 || lat > 90.0) {
            throw new IllegalArgumentException("invalid latitude: " + lat);
        }
        if (Double.isNaN(lon) || lon < -180.0 || lon > 180.0) {
            throw new IllegalArgumentException("invalid longitude: " + lon);
        }
        this.lat = lat;
        this.lon = lon;
    }

    public String toString() {
        return "GeoPoint(lat=" + lat + ", lon=" + lon + ")";
    }
}
