package geo;

/**
 * A longitude/latitude box in degrees, given west, south, east, north. The edges stay open for
 * callers to widen; infinite edges stand for the whole world.
 */
public class GeoBounds {

    public double minLon;

    public double minLat;

    public double maxLon;

    public double maxLat;

    public GeoBounds(double minLon, double minLat, double maxLon, double maxLat) {
        this.minLon = minLon;
        this.minLat = minLat;
        this.maxLon = maxLon;
        this.maxLat = maxLat;
    }

    @Override
    public String toString() {
        return "GeoBounds(minLon=" + minLon + ", minLat=" + minLat + ", maxLon=" + maxLon + ", maxLat=" + maxLat + ")";
    }
}
