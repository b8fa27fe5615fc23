package app.colors;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * Image span showing an icon in text, tinted by the given color (0 keeps the icon's own colors).
 */
public final class CacheUtils extends ImageSpan {

    public CacheUtils(Drawable drawable, int tintColor) {
        super(tint(drawable, tintColor), ImageSpan.ALIGN_BOTTOM);
    }

    private static Drawable tint(Drawable drawable, int tintColor) {
        if (tintColor != 0) {
            drawable.setColorFilter(new PorterDuffColorFilter(tintColor, PorterDuff.Mode.SRC_IN));
        }
        return drawable;
    }
}
