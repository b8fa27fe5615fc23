package app.crs2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;

public class CrsBoundsTest {

    /**
     * Width and height are the absolute spans of the edges, whichever way the transformed corners
     * of a CRS area of use come out (CrsUtils builds the projected bounds from them); equality
     * goes by the four edges, so mirrored bounds with the same spans differ.
     */
    @Test
    public void spansAreAbsoluteAndEqualityGoesByEdges() {
        CrsBounds utm = new CrsBounds(166021.44, 9329005.18, 833978.56, 0.0);
        assertEquals(667957.12, utm.width, 1e-6);
        assertEquals(9329005.18, utm.height, 1e-6);

        CrsBounds mirrored = new CrsBounds(833978.56, 0.0, 166021.44, 9329005.18);
        assertEquals(utm.width, mirrored.width, 0.0);
        assertEquals(utm.height, mirrored.height, 0.0);
        assertNotEquals(utm, mirrored);

        CrsBounds same = new CrsBounds(166021.44, 9329005.18, 833978.56, 0.0);
        assertEquals(utm, same);
        assertEquals(utm.hashCode(), same.hashCode());
    }
}
