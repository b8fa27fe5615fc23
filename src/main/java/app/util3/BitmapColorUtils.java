package app.util3;

import android.graphics.Bitmap;

import app.imaging.BitmapColorsKt;

/**
 * Hands on to the bitmap recolouring in app.imaging.
 */
public final class BitmapColorUtils {

    private BitmapColorUtils() {
    }

    /** A copy of the bitmap with the pixels of the old colour given the new colour. */
    public static Bitmap replaceColor(Bitmap bitmap, int oldColor, int newColor) {
        return BitmapColorsKt.replaceColor(bitmap, oldColor, newColor);
    }
}
