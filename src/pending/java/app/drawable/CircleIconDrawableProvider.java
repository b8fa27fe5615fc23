/*
 * Resolves image sources in HTML text to drawables: two reserved names give colored icons, other
 * names are looked up as POI icons, and unknown ones fall back to the inherited HtmlImageGetter
 * lookup.
 */
package app.drawable;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import app.cache3.HtmlImageGetter;
import app.colors.LazyProvider;
import app.icons.PoiIcons;
import lf.MapUtils;
import app.request.SynchronizedLazy;
import imaging.AppUtils;

import com.dradenia.gis.t4gis.R;

public final class CircleIconDrawableProvider extends HtmlImageGetter {

    /**
     * Built once, on first access, by LazyProvider kind 15.
     */
    public static final SynchronizedLazy cachedIcons  = new SynchronizedLazy(new LazyProvider(15));

    /** The same lazily built provider as cachedIcons (LazyProvider kind 15), under the name the application reads. */
    public static final SynchronizedLazy lazyInstance = cachedIcons;

    @Override
    public final Drawable getDrawable(final String source) {
        if (null == source) return null ;
        // Names match ignoring case, so "CIRV" also gives the blue icon; a null source has already
        // returned null before any lookup.
        if (source.equalsIgnoreCase("cirv")) {
            return MapUtils.createColorIcon(iconSize, R.color.blue_light);

        } else if (source.equalsIgnoreCase("cirh")) {
            return MapUtils.createColorIcon(iconSize, R.color.red_light);

        } else {

                // A POI bitmap is scaled to iconSize; when none is found, the superclass handles
                // the source.
                Bitmap icon = PoiIcons.getIcon (source, null, false);
                if (icon != null) {
                    return AppUtils.createScaledDrawable(iconSize, icon);
                }
                else {
                    return super.getDrawable(source);
                }

        }

    }
}
