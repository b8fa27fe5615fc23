package app.colors;

import android.graphics.ColorFilter;
import android.graphics.PorterDuff;

/**
 * Color filters of map icons; the work is done by {@link ColorUtils}.
 */
public final class ColorFilters {

    private ColorFilters() {
    }

    /** Filter that paints the color over the icon in the blending mode. */
    public static ColorFilter createTintFilter(int color, PorterDuff.Mode mode) {
        return ColorUtils.createColorFilter(color, mode);
    }
}
