package imaging;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

/**
 * Sizing of drawables.
 */
public final class AppUtils {

    private AppUtils() {
    }

    /**
     * Set the bounds of the drawable so that its longer side is {@code size} pixels, keeping its
     * aspect ratio. Drawables without an intrinsic size become a square.
     */
    public static void scaleDrawableBounds(Drawable drawable, int size) {
        int w = drawable.getIntrinsicWidth();
        int h = drawable.getIntrinsicHeight();
        if (w <= 0 || h <= 0) {
            drawable.setBounds(0, 0, size, size);
        } else if (w >= h) {
            drawable.setBounds(0, 0, size, Math.round((float) size * h / w));
        } else {
            drawable.setBounds(0, 0, Math.round((float) size * w / h), size);
        }
    }

    /**
     * Drawable of the bitmap with its bounds scaled to {@code size} pixels.
     */
    public static Drawable createScaledDrawable(int size, Bitmap bitmap) {
        BitmapDrawable drawable = new BitmapDrawable(Resources.getSystem(), bitmap);
        scaleDrawableBounds(drawable, size);
        return drawable;
    }
}
