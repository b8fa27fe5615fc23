package app.debug;

import oa0.a_2;
import oa0.i_2;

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
    public a_2 origin;

    /**
     * Bounds of the rectangle; without an origin it starts at 0,0.
     */
    public final i_2 toBounds() {
        // Example: origin.a 10, origin.b 20, width 4, height 2 gives 8, 12, 19, 21.
        if (origin != null) {
            return new i_2(
                    origin.a - width / 2, origin.a + width / 2,
                    origin.b - height / 2, origin.b + height / 2);

        } else {
            // Without an origin the rectangle spans 0 to width and 0 to height.
            return new i_2(0, width, 0, height);
        }
    }
}
