/*
 * Builds the vertical drag-handle icon once, tinted with the palette's icon color and cropped to
 * its non-transparent area. It stores the bitmap in BitmapCache under DRAG_SYMBOL, so later calls
 * only wrap the cached bitmap as a Drawable. The method is synchronized on the shared instance, so
 * two threads using it cannot both miss the cache and build at the same time.
 */
package app.listitem;

import app.drawing.DrawingKt;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.dradenia.gis.t4gis.R;

import app.util4.AppUtils;

import app.colors.ColorPalette;
import app.colors.IconBuilder;

import cache.BitmapCache;

public final class DragSymbolProvider {

    public static final DragSymbolProvider instance = new DragSymbolProvider();

    public final synchronized Drawable getDragDrawable() {
        Bitmap cached = BitmapCache.get("DRAG_SYMBOL");
        Bitmap result;
        if (cached != null) {
            result = cached;
        } else {
            IconBuilder builder = new IconBuilder();
            builder.iconRes = -1;
            Integer dragIcon = R.drawable.ic_drag_vertical;
            builder.iconRes = dragIcon != null ? dragIcon.intValue() : R.drawable.var_empty;
            builder.tint = ColorPalette.icon;
            Bitmap src = builder.buildBitmap();
            result = AppUtils.cropTransparentBitmap(src);
            BitmapCache.put("DRAG_SYMBOL", result);
        }
        return DrawingKt.bitmapToDrawable(result, null);
    }
}
