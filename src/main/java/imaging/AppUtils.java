package imaging;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import app.colors.ButtonStyle;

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

    /**
     * Bitmap of the drawable: {@code size} pixels square when given, else the size of the
     * drawable's bounds (or its intrinsic size when it has no bounds).
     */
    public static Bitmap drawableToBitmapWithSize(Drawable drawable, ButtonStyle size) {
        Rect old = new Rect(drawable.getBounds());
        int w, h;
        if (size != null) {
            w = h = size.size;
        } else if (!old.isEmpty()) {
            w = old.width();
            h = old.height();
        } else {
            w = Math.max(1, drawable.getIntrinsicWidth());
            h = Math.max(1, drawable.getIntrinsicHeight());
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(new Canvas(bitmap));
        drawable.setBounds(old);
        return bitmap;
    }

    /**
     * Drawable of the bitmap, with its bounds scaled to the {@code size} when given.
     */
    public static Drawable bitmapToDrawable(Bitmap bitmap, ButtonStyle size) {
        if (size != null) {
            return createScaledDrawable(size.size, bitmap);
        }
        BitmapDrawable drawable = new BitmapDrawable(Resources.getSystem(), bitmap);
        drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
        return drawable;
    }
}
