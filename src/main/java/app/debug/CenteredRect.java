package app.debug;

import org.locationtech.jts.geom.Coordinate;
import org.locationtech.jts.geom.Envelope;

/**
 * Center rectangle with width <code>width</code> and height
 * <code>height</code> and the centre at coordinate <code>origin</code>.
 */
public final class CenteredRect {

    /**
     * Center rectangle width
     */
    public double width;
    /**
     * Center rectangle height
     */
    public double height;
    /**
     * Coordinate which is a centre of <code>this</code> centered rectangle.
     */
    public Coordinate origin;

    /**
     * Bounds of the rectangle; without an origin it starts at 0,0.
     */
    public final Envelope toBounds() {
        // Example: origin.x 10, origin.y 20, width 4, height 2 gives 8, 12, 19, 21.
        if (origin != null) {
            return new Envelope(
                    origin.x - width / 2, origin.x + width / 2,
                    origin.y - height / 2, origin.y + height / 2);

        } else {
            // Without an origin the rectangle spans 0 to width and 0 to height.
            return new Envelope(0, width, 0, height);
        }
    }
}
