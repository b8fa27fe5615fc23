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

    /** This point moved by dx and dy, as a new point. */
    public MapPoint translate(double dx, double dy) {
        return new MapPoint(x + dx, y + dy);
    }
}
