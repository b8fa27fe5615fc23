package app.bridge2;

import android.graphics.Bitmap;

/**
 * A bitmap of the map renderers, made at a given size and pixel format; {@link #bitmap} is the
 * android bitmap that is drawn into and shown.
 */
public final class ColorBitmap {

    public final Bitmap bitmap;

    public ColorBitmap(int width, int height, Bitmap.Config config) {
        this.bitmap = Bitmap.createBitmap(width, height, config);
    }

    /** Frees the pixels; does nothing when they are freed already. */
    public void safeRecycle() {
        if (!bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }
}
