package mapmodel;

/**
 * A point in map (projected) coordinates, such as the view center.
 */
public final class MapPoint {

    public final double x;

    public final double y;

    public MapPoint(double x, double y) {
        this.x = x;
        this.y = y;
    }
}
