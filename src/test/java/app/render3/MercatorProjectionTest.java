/*
 * Builds a 400 by 300 pixel viewport over all longitudes and latitudes -60 to 60, projects its
 * centre, its top-left corner and a point at 90 east, 30 north, and checks mercatorY at the
 * equator and at the poles.
 */
package app.render3;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Map projection of fixed-point coordinates (360 / 2^24 degrees a unit) to viewport pixels. */
public class MercatorProjectionTest {

    /**
     * At 360 / 2^24 degrees a unit, 2^23 units are 180 degrees.
     */
    private static final int DEG_180 = 1 << 23;

    @Test
    public void projectsCentreAndCornersAndClampsPoles() {
        // 2.1457672119140625E-5 is 360 / 2^24, so this is 60 degrees in units, rounded.
        int lat60 = (int) Math.round(60.0 / 2.1457672119140625E-5);
        MercatorProjection p = new MercatorProjection(new Viewport(400, 300, -DEG_180, DEG_180, -lat60, lat60));

        FloatPair centre = p.project(0, 0);
        assertEquals(200f, centre.x, 1e-3f);
        assertEquals(150f, centre.y, 1e-3f);

        FloatPair topLeft = p.project(-DEG_180, lat60);
        assertEquals(0f, topLeft.x, 1e-3f);
        assertEquals(0f, topLeft.y, 1e-3f);

        // Mercator stretches latitudes: 30 degrees north lies well below a quarter of the height
        FloatPair lat30 = p.project(DEG_180 / 2, lat60 / 2);
        assertEquals(300f, lat30.x, 1e-3f);
        double y30 = Math.log(Math.tan(Math.PI / 4 + Math.toRadians(30) / 2));
        double y60 = Math.log(Math.tan(Math.PI / 4 + Math.toRadians(60) / 2));
        // Here y30 is about 0.549 and y60 about 1.317, so y is (1 - 0.7085) * 300, about 87.4
        // pixels instead of the 75 a linear scale gives.
        assertEquals((float) ((1 - (y30 + y60) / (2 * y60)) * 300), lat30.y, 1e-2f);

        assertEquals(0.0, MercatorProjection.mercatorY(0.0), 1e-12);
        // Latitudes past 85.05112878 give that latitude's value, pi, so the poles stay finite.
        assertEquals(MercatorProjection.mercatorY(85.05112878), MercatorProjection.mercatorY(90.0), 1e-12);
        assertEquals(Math.PI, MercatorProjection.mercatorY(85.05112878), 1e-6);
    }
}
