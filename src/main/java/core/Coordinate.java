package core;

/**
 * A point of a vector map given by latitude and longitude in degrees: the position of a point
 * key (MapKey) and the label position and way nodes of a geometry key (GeometryKey). Two
 * coordinates are equal when both values are equal, so keys that hold them can be compared and
 * hashed by value.
 */
public final class Coordinate {

    public final double latitude;

    public final double longitude;

    public Coordinate(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Coordinate)) {
            return false;
        }
        Coordinate other = (Coordinate) obj;
        return Double.compare(latitude, other.latitude) == 0
                && Double.compare(longitude, other.longitude) == 0;
    }

    @Override
    public int hashCode() {
        return 31 * Double.hashCode(latitude) + Double.hashCode(longitude);
    }
}
