package app.colors;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ColorUtilsTest {

    /**
     * Colour codes are read with or without '#', with or without an alpha byte (no alpha means
     * opaque); empty or unreadable text gives the caller's default.
     */
    @Test
    public void colourCodesParseWithOrWithoutHash() {
        assertEquals(0x80FF0000, ColorUtils.parseColorOrDefault(0, "#80FF0000"));
        assertEquals(0x80FF0000, ColorUtils.parseColorOrDefault(0, "80FF0000"));
        assertEquals(0xFF336699, ColorUtils.parseColorOrDefault(0, "336699"));

        assertEquals(0x12345678, ColorUtils.parseColorOrDefault(0x12345678, ""));
        assertEquals(0x12345678, ColorUtils.parseColorOrDefault(0x12345678, "#zz"));
    }

    /**
     * Hex text is always eight upper-case digits AARRGGBB (zero padded), which parses back to the
     * same colour; the form without alpha keeps only RRGGBB.
     */
    @Test
    public void hexTextKeepsAllDigitsAndParsesBack() {
        assertEquals("80336699", ColorUtils.toHexString(0x80336699, false));
        assertEquals("#0000000A", ColorUtils.toHexString(0x0000000A, true));
        assertEquals(0xC0A1B2C3, ColorUtils.parseColorOrDefault(0, ColorUtils.toHexString(0xC0A1B2C3, true)));

        assertEquals("336699", ColorUtils.toHexWithoutHash(0x80336699, false));
        assertEquals("#336699", ColorUtils.toHexWithoutHash(0x80336699, true));
    }

    /** withAlpha replaces only the alpha byte; invert flips red, green and blue but keeps alpha. */
    @Test
    public void alphaAndInversionTouchOnlyTheirChannels() {
        assertEquals(0xFF336699, ColorUtils.withAlpha(0x80336699, 255));
        assertEquals(0x00336699, ColorUtils.withAlpha(0x80336699, 0));
        assertEquals(0x80CC9966, ColorUtils.invert(0x80336699));
    }

    /**
     * Tinting gives every pixel the RGB of the new colour, except pixels that exactly match a listed
     * colour; the alpha comes from the source pixel when asked, otherwise from the new colour.
     */
    @Test
    public void tintKeepsListedColoursAndChosenAlpha() {
        Bitmap src = Bitmap.createBitmap(3, 1, Bitmap.Config.ARGB_8888);
        src.setPixel(0, 0, 0xFF000000);
        src.setPixel(1, 0, 0x40123456);
        src.setPixel(2, 0, 0xFFFFFFFF);
        int[] keep = {0xFFFFFFFF};

        Bitmap keepAlpha = ColorUtils.tintBitmap(src, 0x80FF0000, true, keep);
        assertEquals(0xFFFF0000, keepAlpha.getPixel(0, 0));
        assertEquals(0x40FF0000, keepAlpha.getPixel(1, 0));
        assertEquals(0xFFFFFFFF, keepAlpha.getPixel(2, 0));

        Bitmap newAlpha = ColorUtils.tintBitmap(src, 0x80FF0000, false, null);
        assertEquals(0x80FF0000, newAlpha.getPixel(0, 0));
        assertEquals(0x80FF0000, newAlpha.getPixel(2, 0));
    }

    /**
     * A point layer's marker and cluster colour is the average of its icon: only every third
     * column and row is sampled, nearly transparent pixels never count, and when asked for colour
     * grey pixels are left out; with nothing counted it is white, with no icon black.
     */
    @Test
    public void iconAverageSkipsTransparentAndOptionallyGreyPixels() {
        Bitmap icon = Bitmap.createBitmap(7, 1, Bitmap.Config.ARGB_8888);
        icon.eraseColor(0xFF0AC864);
        icon.setPixel(0, 0, 0xFFC81E1E);
        icon.setPixel(3, 0, 0xFF808080);
        icon.setPixel(6, 0, 0x20FF0000);

        assertEquals(0xFFC81E1E, ColorUtils.averageColor(icon, true));
        assertEquals(0xFFA44F4F, ColorUtils.averageColor(icon, false));

        Bitmap grey = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        grey.setPixel(0, 0, 0xFF808080);
        assertEquals(0xFFFFFFFF, ColorUtils.averageColor(grey, true));
        assertEquals(0xFF000000, ColorUtils.averageColor(null, true));
    }
}
