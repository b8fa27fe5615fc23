package app.tools;

import android.graphics.Bitmap;

import app.colors.BitmapUtils;

/**
 * Icon helpers.
 */
public final class Tools {

    private Tools() {
    }

    /**
     * The bitmap scaled to the width, keeping its aspect ratio; hands on to
     * {@link BitmapUtils#scaleToWidth(int, Bitmap)}.
     */
    public static Bitmap scaleBitmapToWidth(int width, Bitmap input) {
        return BitmapUtils.scaleToWidth(width, input);
    }
}
