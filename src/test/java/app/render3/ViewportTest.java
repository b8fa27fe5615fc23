package app.render3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Test;

public class ViewportTest {

    /**
     * A render viewport must have a positive pixel size and a positive longitude and latitude
     * span (the projection divides by the span); any zero or inverted one is refused.
     */
    @Test
    public void viewportRefusesEmptySizeOrSpan() {
        Viewport ok = new Viewport(256, 256, -100, 100, -50, 50);
        assertEquals(256, ok.widthPx);

        assertRefused(0, 256, -100, 100, -50, 50);
        assertRefused(256, -1, -100, 100, -50, 50);
        assertRefused(256, 256, 100, 100, -50, 50);
        assertRefused(256, 256, 100, -100, -50, 50);
        assertRefused(256, 256, -100, 100, 50, 50);
        assertRefused(256, 256, -100, 100, 50, -50);
    }

    private static void assertRefused(int w, int h, int minLon, int maxLon, int minLat, int maxLat) {
        try {
            new Viewport(w, h, minLon, maxLon, minLat, maxLat);
            fail("viewport " + w + "x" + h + " " + minLon + ".." + maxLon + ", " + minLat + ".." + maxLat + " accepted");
        } catch (IllegalArgumentException expected) {
            // ok
        }
    }
}
