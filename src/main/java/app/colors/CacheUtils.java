package app.colors;

import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * Image span showing an icon in text, aligned by the given vertical alignment
 * ({@link ImageSpan#ALIGN_BOTTOM}, ALIGN_BASELINE or ALIGN_CENTER).
 */
public final class CacheUtils extends ImageSpan {

    public CacheUtils(Drawable drawable, int verticalAlignment) {
        super(drawable, verticalAlignment);
    }
}
