package app.numeric;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class MantissaTruncatorTest {

    private static double common(double... values) {
        MantissaTruncator t = new MantissaTruncator();
        for (double v : values) {
            t.truncate(v);
        }
        return Double.longBitsToDouble(t.bits);
    }

    /**
     * The corner BspTree shifts both geometries by keeps the leading bits all coordinates share:
     * one value or equal values stay whole, 1.5 and 1.75 share 1.5, 1.25 and 1.75 share only 1.0
     * in either order.
     */
    @Test
    public void keepsTheBitsAllValuesShare() {
        assertEquals(2.5, common(2.5), 0.0);
        assertEquals(2.5, common(2.5, 2.5), 0.0);
        assertEquals(1.5, common(1.5, 1.75), 0.0);
        assertEquals(1.0, common(1.25, 1.75), 0.0);
        assertEquals(1.0, common(1.75, 1.25), 0.0);
        assertEquals(1.0, common(1.25, 1.75, 1.5), 0.0);
    }

    /**
     * A value of another exponent or sign leaves no common bits (0.0), and a later value of the
     * first exponent does not bring them back.
     */
    @Test
    public void otherExponentOrSignLeavesNothing() {
        assertEquals(0.0, common(1.5, 3.0), 0.0);
        assertEquals(0.0, common(1.5, -1.5), 0.0);
        assertEquals(0.0, common(1.5, 3.0, 1.5), 0.0);
    }
}
