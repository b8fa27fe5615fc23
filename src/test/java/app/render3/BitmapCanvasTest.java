package app.render3;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.map.style.Bitmap2;

@RunWith(RobolectricTestRunner.class)
public class BitmapCanvasTest {

    /**
     * toBitmap reads the IMG pattern's 4 bytes per pixel as R, G, B, A (the order ImgReader writes
     * them) into ARGB pixels, row by row; bytes above 0x7F stay unsigned.
     */
    @Test
    public void rgbaBytesBecomeArgbPixelsRowByRow() {
        byte[] rgba = {
                0x12, 0x34, 0x56, (byte) 0xFF,
                (byte) 0xA0, (byte) 0xB1, (byte) 0xC2, (byte) 0xFF,
                0x01, 0x02, 0x03, (byte) 0xFF,
                (byte) 0xF0, 0x00, 0x0F, (byte) 0xFF};

        Bitmap bmp = BitmapCanvas.toBitmap(new Bitmap2(2, 2, rgba));

        assertEquals(2, bmp.getWidth());
        assertEquals(2, bmp.getHeight());
        assertEquals(0xFF123456, bmp.getPixel(0, 0));
        assertEquals(0xFFA0B1C2, bmp.getPixel(1, 0));
        assertEquals(0xFF010203, bmp.getPixel(0, 1));
        assertEquals(0xFFF0000F, bmp.getPixel(1, 1));
    }
}
