package app.common;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScreenMetricsTest {

    private final float density = ScreenMetrics.density;
    private final int densityDpi = ScreenMetrics.densityDpi;
    private final int width = ScreenMetrics.screenWidth;
    private final int height = ScreenMetrics.screenHeight;

    @After
    public void restore() {
        ScreenMetrics.density = density;
        ScreenMetrics.densityDpi = densityDpi;
        ScreenMetrics.screenWidth = width;
        ScreenMetrics.screenHeight = height;
    }

    /**
     * dp convert to pixels by the density, but never to less than one pixel either way (0 dp is
     * 1 px); before the density is known, the guess is twice the dp.
     */
    @Test
    public void dpToPixelsScalesAndKeepsAtLeastOnePixel() {
        ScreenMetrics.density = 1.5f;
        assertEquals(15f, ScreenMetrics.dpToPixels(10f), 0f);
        assertEquals(1f, ScreenMetrics.dpToPixels(0.5f), 0f);
        assertEquals(1f, ScreenMetrics.dpToPixels(0f), 0f);
        assertEquals(-1f, ScreenMetrics.dpToPixels(-0.5f), 0f);
        assertEquals(-15f, ScreenMetrics.dpToPixels(-10f), 0f);

        ScreenMetrics.density = 0f;
        assertEquals(20f, ScreenMetrics.dpToPixels(10f), 0f);
    }

    /**
     * The screen category follows the pixel area: below 320x480 small, from it medium, from
     * 480x640 large, from 691200 px extra large, from 1555200 px the largest; unknown size is medium.
     */
    @Test
    public void screenCategoryFollowsPixelArea() {
        assertCategory(ScreenCategory.SMALL, 240, 320);
        assertCategory(ScreenCategory.MEDIUM, 320, 480);
        assertCategory(ScreenCategory.MEDIUM, 479, 640);
        assertCategory(ScreenCategory.LARGE, 480, 640);
        assertCategory(ScreenCategory.XLARGE, 720, 960);
        assertCategory(ScreenCategory.XXLARGE, 1080, 1440);
        assertCategory(ScreenCategory.MEDIUM, 0, 1920);
    }

    /** Resource density qualifiers: the six standard dpi values map to their names, any other to mdpi. */
    @Test
    public void densityQualifierFallsBackToMdpi() {
        int[] dpis = {120, 160, 240, 320, 480, 640, 213, 0};
        String[] names = {"ldpi", "mdpi", "hdpi", "xhdpi", "xxhdpi", "xxxhdpi", "mdpi", "mdpi"};
        for (int i = 0; i < dpis.length; i++) {
            ScreenMetrics.densityDpi = dpis[i];
            assertEquals("dpi " + dpis[i], names[i], ScreenMetrics.getDensityQualifier());
        }
    }

    private static void assertCategory(ScreenCategory expected, int w, int h) {
        ScreenMetrics.screenWidth = w;
        ScreenMetrics.screenHeight = h;
        assertEquals(w + "x" + h, expected, ScreenMetrics.getScreenCategory());
    }
}
