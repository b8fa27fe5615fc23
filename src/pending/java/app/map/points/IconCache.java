/*
 * Builds and caches map icon bitmaps, taken from a user-chosen icon pack archive or drawn from app
 * resources. createIcon tries the pack through loadFromArchive, which picks the entry that best
 * fits the screen density and rescales it with loadScaledIcon. If that fails, createIcon draws the
 * resource with IconBuilder. The cross, GPS and rotate getters create their bitmaps lazily into
 * static fields while holding lock. recycleIcons frees the static bitmaps under the same lock, so
 * those getters rebuild them on their next call.
 */
package app.map.points;

import android.graphics.Bitmap;

import com.dradenia.gis.t4gis.R;
import com.dradenia.locus.settings.Prefs;
import com.dradenia.locus.settings.dialogs.PrefMapIconPack;

import app.colors.ButtonStyle;
import app.colors.IconBuilder;
import app.common.ScreenMetrics;
import app.icons.ZippedIcons2;
import app.parse.ValueParser;
import app.util4.AppUtils;
import app.colors.BitmapUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Cache of map icons loaded from the selected icon pack or from the app resources.
 */
public abstract class IconCache {

    /**
     * Base icon edge in pixels; createIcon multiplies it by the scale for resource icons, so scale
     * 1.5 gives 72dp.
     */
    public static final int iconSize = (int) ScreenMetrics.dpToPixels(48);

    /**
     * Lower clamp, per dimension, for a scaled pack icon in createIcon.
     */
    public static final int smallIconSize = (int) ScreenMetrics.dpToPixels(24);

    // max icon size to be loaded
    public static final int maxIconSize = (int) ScreenMetrics.dpToPixels(256);

    // synchronization object
    public static final Object lock = new Object();

    // the same synchronization object, under the name Kotlin callers use
    public static final Object LOCK = lock;

    public static Bitmap gpsIcon;

    public static Bitmap compassIcon;

    public static Bitmap crossIcon;

    public static Bitmap locationIcon;

    public static Bitmap targetIcon;

    public static Bitmap rotateIcon;

    public static Bitmap markerIcon;
    public static Bitmap arrowIcon;
    public static Bitmap pinIcon;
    // --- mainact: location cursor icons of LocationOverlay (view, moving, network fix) ---
    public static Bitmap locationViewIcon;
    public static Bitmap locationMoveIcon;
    public static Bitmap locationNetworkIcon;
    // --- navigation icons of NavigationOverlay by activity, created lazily under LOCK ---
    public static Bitmap cycleIcon;
    public static Bitmap footIcon;
    public static Bitmap carIcon;

    public static final HashMap iconCache = new HashMap();
    public static Thread loaderThread;

    /**
     * Holds lock, the monitor the lazy getters also hold, so a getter cannot read or build a field
     * midway through. Each field is nulled after recycle so that later getter calls create a fresh
     * bitmap.
     */
    public static void recycleIcons() {
        synchronized (lock) {
            if (gpsIcon != null) {
                gpsIcon.recycle();
                gpsIcon = null;
            }
            if (compassIcon != null) {
                compassIcon.recycle();
                compassIcon = null;
            }
            if (crossIcon != null) {
                crossIcon.recycle();
                crossIcon = null;
            }
            if (locationIcon != null) {
                locationIcon.recycle();
                locationIcon = null;
            }
            if (targetIcon != null) {
                targetIcon.recycle();
                targetIcon = null;
            }
            if (rotateIcon != null) {
                rotateIcon.recycle();
                rotateIcon = null;
            }
            if (markerIcon != null) {
                markerIcon.recycle();
                markerIcon = null;
            }
            if (arrowIcon != null) {
                arrowIcon.recycle();
                arrowIcon = null;
            }
            if (pinIcon != null) {
                pinIcon.recycle();
                pinIcon = null;
            }
            // These six are recycled through an array; nulling the loop variable would not clear
            // the fields, hence the separate assignments below.
            Bitmap[] locationIcons = {locationViewIcon, locationMoveIcon, locationNetworkIcon, cycleIcon, footIcon, carIcon};
            for (Bitmap icon : locationIcons) {
                if (icon != null) {
                    icon.recycle();
                }
            }
            locationViewIcon = null;
            locationMoveIcon = null;
            locationNetworkIcon = null;
            cycleIcon = null;
            footIcon = null;
            carIcon = null;
        }
    }

    /** Same as {@link #recycleIcons()}. */
    public static void clear() {
        recycleIcons();
    }

    /**
     * Returns null when the file is missing, the archive holds no icons, or no entry name ends
     * with iconName (compared case-insensitively). Otherwise it returns the best density match
     * chosen below, which can still be null.
     */
    public static Bitmap loadFromArchive(File f, String iconName) {
        if (!f.exists()) {
            return null;
        }

        ZippedIcons2 zi = new ZippedIcons2(f);

        // The finally block closes the archive on every path, including the early null returns.
        try {
            if (zi.getIconCount() == 0)
                return null;

            final String s = iconName.toLowerCase();

            //Try to get the icon
            final ArrayList<String> matchingIconNames = new ArrayList<String>();

            for (int i = 0; i < zi.getIconCount(); i++) {
                String currentName = zi.getIconName(i).toLowerCase();
                // This is a suffix match, so for "pin.png" both "hdpi/pin.png" and "mypin.png" are
                // collected; only names of the exact forms tested below are then loaded.
                if (currentName.endsWith(s))
                    matchingIconNames.add(currentName);
            }

            if (matchingIconNames.isEmpty()) {
                return null;
            }

            // prefer the icon for the current density, then the densest available one
            Bitmap tempBMP = null;
            // An entry for the device's own density is loaded unscaled. Other qualifiers are tried
            // densest first and rescaled from their nominal dpi; nodpi passes 0, which keeps the
            // pixel size.
            if (matchingIconNames.contains(ScreenMetrics.getDensityQualifier() + "/" + s)) {
                tempBMP = zi.getIcon3(ScreenMetrics.getDensityQualifier() + "/" + s);
            } else if (matchingIconNames.contains("xxxhdpi/" + s)) {
                tempBMP = loadScaledIcon(zi, "xxxhdpi/" + s, 640);
            } else if (matchingIconNames.contains("xxhdpi/" + s)) {
                tempBMP = loadScaledIcon(zi, "xxhdpi/" + s, 480);
            } else if (matchingIconNames.contains("xhdpi/" + s)) {
                tempBMP = loadScaledIcon(zi, "xhdpi/" + s, 320);
            } else if (matchingIconNames.contains("hdpi/" + s)) {
                tempBMP = loadScaledIcon(zi, "hdpi/" + s, 240);
            } else if (matchingIconNames.contains("mdpi/" + s)) {
                tempBMP = loadScaledIcon(zi, "mdpi/" + s, 160);
            } else if (matchingIconNames.contains("ldpi/" + s)) {
                tempBMP = loadScaledIcon(zi, "ldpi/" + s, 120);
            } else if (matchingIconNames.contains("nodpi/" + s)) {
                tempBMP = loadScaledIcon(zi, "nodpi/" + s, 0);
            } else if (matchingIconNames.contains(s)) {
                // A bare name is the last choice. A suffix match whose full name fits none of
                // these forms leaves tempBMP null.
                tempBMP = zi.getIcon3(s);
            }

            return tempBMP;
        } finally {
            zi.close();
        }
    }

    public static Bitmap createIcon(String iconName, int defDrawable, float scale,
                                    String pack) {
        Bitmap bitmap;

        //Try to get the icon
        if (pack != null) {
            bitmap = loadFromArchive(new File(pack), iconName);
            if (bitmap != null) {
                float bw = scale * bitmap.getWidth();
                // Each side is scaled and clamped on its own to [smallIconSize, maxIconSize]. For
                // example, at 2 px/dp a 100x40 icon at scale 1 becomes 100x48, so the aspect ratio
                // can change.
                bw = bw < smallIconSize ? smallIconSize : bw > maxIconSize ? maxIconSize : bw;
                float bh = scale * bitmap.getHeight();
                bh = bh < smallIconSize ? smallIconSize : bh > maxIconSize ? maxIconSize : bh;

                return app.drawing.DrawingKt.scaleBitmap(bitmap, (int) bw, (int) bh);
            }
        }

        if (defDrawable == 0) {
            return null;
        }

        // Resource icons are square, with a side of scale times iconSize, and are not clamped like
        // pack icons.
        float buttonSize = scale * IconCache.iconSize;
        IconBuilder iconMaker = new IconBuilder();
        iconMaker.iconRes = -1;
        iconMaker.iconRes = defDrawable != 0 ? defDrawable : R.drawable.var_empty;
        iconMaker.style = new ButtonStyle(buttonSize, buttonSize, true, 0f);
        return iconMaker.buildBitmap();
    }

    /**
     * Scales by device dpi divided by source dpi. For example, a 64 px wide xhdpi (320) entry on a
     * 480 dpi screen gets factor 1.5 and width 96. A missing entry, an originalDens of 0, or equal
     * densities return the bitmap as loaded.
     */
    public static Bitmap loadScaledIcon(ZippedIcons2 zi, String name, int originalDens) {
        Bitmap bmp = zi.getIcon3(name);

        //Scale loaded icon
        if (bmp != null && originalDens > 0) {
            float s = ScreenMetrics.densityDpi * 1f / originalDens;
            if (s == 1f) {
                return bmp;
            }
            bmp = BitmapUtils.scaleToWidth((int) (s * bmp.getWidth()), bmp);
        }

        return bmp;
    }

    /**
     * Built from the cursor pack on first call and kept until recycleIcons; a null result is
     * retried on the next call.
     */
    public static Bitmap getCrossIcon() {
        synchronized (lock) {
            if (crossIcon == null)
                crossIcon = loadPackIcon(R.drawable.ic_location_cross, "ic_location_cross.png");

            return crossIcon;
        }
    }

    public static Bitmap getGpsIcon() {
        synchronized (lock) {
            if (gpsIcon == null)
                gpsIcon = loadPackIcon(R.drawable.ic_location_gps, "ic_location_gps.png");

            return gpsIcon;
        }
    }

    /**
     * Uses the cursor pack, with its scaleValue read as a percentage, so "150" gives scale 1.5.
     * resource is the fallback when the pack lacks zipEntryName.
     */
    public static Bitmap loadPackIcon(int resource, String zipEntryName) {
        PrefMapIconPack pack = Prefs.mapCursorIcon;
        final float s = ValueParser.toIntOrDefault(0, pack.scaleValue) / 100.f;
        return createIcon(zipEntryName, resource, s, pack.resolveIconPath());
    }

    /**
     * @param zipEntryName icon name in pack
     */
    public static Bitmap getNavigIcon(String zipEntryName) {
        // Works like loadPackIcon(int, String) but reads the navigation pack, with
        // ic_location_navig as the fallback. The result is not cached, so every call creates a new
        // bitmap.
        PrefMapIconPack pack = Prefs.mapNavigationIcon;
        final float s = ValueParser.toIntOrDefault(0, pack.scaleValue) / 100.f;
        return createIcon(zipEntryName, R.drawable.ic_location_navig, s, pack.resolveIconPath());
    }

    /**
     * Icon of the navigation pack; same as {@link #getNavigIcon(String)}.
     */
    public static Bitmap loadPackIcon(String zipEntryName) {
        // Unlike the two-argument overload, this reads the navigation pack, not the cursor pack.
        return getNavigIcon(zipEntryName);
    }

    public static Bitmap getRotateIcon() {
        synchronized (lock) {
            if (rotateIcon == null) {
                Bitmap src = createIcon("ic_rotate_arrow.png", R.drawable.ic_rotate_arrow, 1,
                        Prefs.mapCursorIcon.resolveIconPath());
                // Whatever size the pack entry had, the cached icon is forced to 48dp width.
                rotateIcon = BitmapUtils.scaleToWidth((int) ScreenMetrics.dpToPixels(48), src);
            }

            return rotateIcon;
        }
    }

}
