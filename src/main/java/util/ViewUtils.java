package util;

/**
 * Plane geometry of the map hot spots.
 */
public final class ViewUtils {

    private ViewUtils() {
    }

    /**
     * The side of the line through (x1, y1) and (x2, y2) on which the point (x, y) lies: 1 and -1
     * for the two sides, 0 when the point is on the line.
     */
    public static int lineSide(double x1, double y1, double x2, double y2, double x, double y) {
        return (int) Math.signum((x2 - x1) * (y - y1) - (y2 - y1) * (x - x1));
    }
}
