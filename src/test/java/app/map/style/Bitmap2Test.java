package app.map.style;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Test;

/** Checks of the RGBA bitmap that ImgReader builds for IMG map patterns and icons (readFrameHeader, 32 x rows). */
public class Bitmap2Test {

    /** A width or height of zero or less is refused before the pixel count is looked at. */
    @Test
    public void zeroOrNegativeDimensionIsRefused() {
        int[][] sizes = {{0, 4}, {32, 0}, {-1, 2}};
        for (int[] size : sizes) {
            try {
                new Bitmap2(size[0], size[1], new byte[0]);
                fail("accepted " + size[0] + " x " + size[1]);
            } catch (IllegalArgumentException e) {
                assertEquals("bitmap has zero dimension", e.getMessage());
            }
        }
    }

    /**
     * The pixel array must hold exactly 4 bytes per pixel: 32 x 3 takes 384 bytes, and one byte
     * short or over is refused with both sizes in the message.
     */
    @Test
    public void pixelArrayMustHoldFourBytesPerPixel() {
        Bitmap2 ok = new Bitmap2(32, 3, new byte[384]);
        assertEquals(32, ok.width);
        assertEquals(3, ok.height);

        for (int length : new int[]{383, 385}) {
            try {
                new Bitmap2(32, 3, new byte[length]);
                fail("accepted " + length + " bytes");
            } catch (IllegalArgumentException e) {
                assertEquals("rgba size " + length + " != 4 * 32 * 3", e.getMessage());
            }
        }
    }
}
