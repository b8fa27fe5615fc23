package app.geo6;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;

/** Lines and areas WayDecoder reads from an IMG map file compare by their coordinates' content. */
public class PolyShapeTest {

    /**
     * Two reads of one line (separate coordinate arrays with the same values) are equal and hash
     * alike; one differing latitude or the closed flag makes them differ.
     */
    @Test
    public void equalityComparesCoordinateContentNotArrays() {
        PolyShape a = line(new int[] {1, 2, 3}, new int[] {4, 5, 6}, true);
        PolyShape b = line(new int[] {1, 2, 3}, new int[] {4, 5, 6}, true);

        assertEquals(a, b);
        assertEquals(a.hashCode(), b.hashCode());
        assertNotEquals(a, line(new int[] {1, 2, 3}, new int[] {4, 5, 7}, true));
        assertNotEquals(a, line(new int[] {1, 2, 3}, new int[] {4, 5, 6}, false));
    }

    private static PolyShape line(int[] lons, int[] lats, boolean closed) {
        return new PolyShape(0x1, 0x2, lons, lats, "Road", closed, false, false, false);
    }
}
