/*
 * Builds a lookup array indexed by Bitmap.CompressFormat ordinal for a switch statement. Only JPEG
 * gets case number 1, and every other format keeps 0.
 */
package app.draw2;

import android.graphics.Bitmap;

public abstract class CompressFormatMap {
    public static final int[] $SwitchMap$android$graphics$Bitmap$CompressFormat;

    static {
        final int[] mapping = new int[Bitmap.CompressFormat.values().length];
        // A NoSuchFieldError here is swallowed, so the JPEG slot stays 0 and the map is still
        // published.
        try {
            mapping[Bitmap.CompressFormat.JPEG.ordinal()] = 1;
        }
        catch (NoSuchFieldError noSuchFieldError) {}
        $SwitchMap$android$graphics$Bitmap$CompressFormat = mapping;
    }
}
