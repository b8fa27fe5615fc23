package imageutils;

import android.graphics.drawable.Drawable;

import coil3.size.Size;
import coil3.size.SizeKt;

/**
 * Sizing of drawables and image requests; hands on to {@link imaging.AppUtils} and coil.
 */
public final class AppUtils {

    private AppUtils() {
    }

    /** Bounds of the drawable scaled so that its longer side is {@code size} pixels. */
    public static void scaleDrawableBounds(Drawable drawable, int size) {
        imaging.AppUtils.scaleDrawableBounds(drawable, size);
    }

    /** The request size of the given width and height in pixels. */
    public static Size createSize(int width, int height) {
        return SizeKt.Size(width, height);
    }
}
