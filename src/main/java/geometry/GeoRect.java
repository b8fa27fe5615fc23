package geometry;

/**
 * Axis-aligned bounds of a map item in map coordinates: x is the longitude (or the projected
 * easting), y the latitude (or northing). Left/right are the x edges, bottom/top the y edges.
 */
public final class GeoRect {

    public double minX;
    public double minY;
    public double maxX;
    public double maxY;

    public GeoRect(double minX, double minY, double maxX, double maxY) {
        this.minX = minX;
        this.minY = minY;
        this.maxX = maxX;
        this.maxY = maxY;
    }

    public double getLeft() {
        return minX;
    }

    public double getTop() {
        return maxY;
    }

    public double getRight() {
        return maxX;
    }

    public double getBottom() {
        return minY;
    }

    /** Extent along x. */
    public double width() {
        return maxX - minX;
    }

    /** Extent along y. */
    public double height() {
        return maxY - minY;
    }

    /** Whether the rect has no area (an extent of zero or less). */
    public boolean isEmpty() {
        return width() <= 0 || height() <= 0;
    }

    @Override
    public String toString() {
        return "GeoRect[" + minX + ", " + minY + " - " + maxX + ", " + maxY + "]";
    }
}
