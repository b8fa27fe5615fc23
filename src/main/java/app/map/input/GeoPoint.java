package app.map.input;

/**
 * A point of the map as longitude (x) and latitude (y) (the values MapTransform.screenToProj gives for
 * a touched screen position), handed to the map listeners with the touched screen point.
 */
public final class GeoPoint {

    public final double x;

    public final double y;

    public GeoPoint(double x, double y) {
        this.x = x;
        this.y = y;
    }
}
