/*
 * Draws one map point onto a canvas as a styled icon, a marker bitmap or a plain circle.
 * setRenderState and updateScale must run first, because drawPoint reads the canvas, flags,
 * fallback style and scale they set. drawPoint picks a branch by the LabelState ordinal and passes
 * the work to drawStyledIcon or drawDefaultPoint. drawStyledIcon stores the point and icon
 * positions in fields and leaves its transform in iconMatrix, which drawGeocacheExtras and
 * drawOverlayBitmap reuse to stack rating, difficulty, terrain and size graphics over the icon.
 * The paints and the last applied tint are static, so every instance shares them.
 */
package app.map.points;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.RectF;

import com.dradenia.android.library.androidCore.settings.values.PrefList;
import com.dradenia.android.library.dbPointsTracks.containers.GeocachingSimpleData;
import com.dradenia.locus.settings.Prefs;
import com.dradenia.locus.settings.PrefsExpert;

import app.colors.BitmapUtils;
import app.colors.ColorFilters;
import app.colors.ColorUtils;
import app.common.ScreenMetrics;
import app.errors.ErrorReporter;
import app.geocache2.GcWaypointManager;
import app.map.layer.ComponentFactory;
import app.map.view.MapContent;
import app.request.SynchronizedLazy;
import app.util.AppUtilKt;
import app.util5.AppHelper;
import app.util5.AppUtils;

import locus.api.objects.extra.c_2;
import locus.api.objects.geoData.Point;
import locus.api.objects.geocaching.GeocachingData;
import locus.api.objects.styles.GeoDataStyle;
import locus.api.objects.styles.IconStyle;

public class PointRenderer {

    /**
     * Marker drawn through its normal or selected bitmap, unless a geocache marker from
     * GcWaypointManager replaces it.
     */
    public MarkerIcon iconHolder;


    public boolean useGeocacheData;
    public GeoDataStyle defaultStyle;

    /**
     * Screen position of the point being drawn, stored by drawStyledIcon so that
     * drawGeocacheExtras can read it.
     */
    public float pointX;
    public float pointY;

    /**
     * Top-left corner of the styled icon, which is the point minus the anchor offsets; the
     * overlays are scaled around this corner.
     */
    public float iconX;
    public float iconY;
    public float labelY;

    public Canvas canvas;
    /**
     * Combined icon scale set by updateScale; it stays 1.0 until that runs.
     */
    public float scale = 1.0F;
    /**
     * Reused for every icon; after drawStyledIcon it holds that icon's transform, and the geocache
     * overlays depend on it.
     */
    public final Matrix iconMatrix = new Matrix();
    public final Matrix labelMatrix = new Matrix();

    /**
     * Each paint is built on the first getValue and then shared by every renderer.
     */
    public static final SynchronizedLazy iconPaintLazy = new SynchronizedLazy(new ComponentFactory(22));

    public static final SynchronizedLazy circlePaintLazy = new SynchronizedLazy(new ComponentFactory(23));

    public static final SynchronizedLazy selectedCirclePaintLazy = new SynchronizedLazy(new ComponentFactory(24));

    public static final SynchronizedLazy selectedArcPaintLazy = new SynchronizedLazy(new ComponentFactory(25));

    // last tint applied to the shared icon paint, avoids resetting its color filter for every icon
    public static int lastColor = c_2.b;
    public static final float[] floatScratch = new float[2];
    public static final double[] doubleScratch = new double[2];

    public void drawPoint(Point point, LabelState lt, float screenX, float screenY) {
        // Throws NullPointerException on a null point before anything is drawn.
        point.getClass();
        MarkerIcon resolvedIcon = this.iconHolder;
        // Geocache data comes from point.I, or else from the "default" extra, but only when that
        // extra is a GeocachingSimpleData; anything else leaves it null.
        Object geocacheData = point.I;
        if (geocacheData == null) {
            Object ext = point.c("default");
            if (ext instanceof GeocachingSimpleData) {
                geocacheData = point.c("default");
            } else {
                geocacheData = null;
            }
        }
        boolean isGeocache = (this.useGeocacheData || lt == LabelState.HIGHLIGHTED) ? true : false;
        // When the flag is off and the state is not highlighted, the geocache type picks the
        // marker from GcWaypointManager in place of iconHolder.
        if (!isGeocache) {
            if (geocacheData instanceof GeocachingSimpleData) {
                resolvedIcon = GcWaypointManager.INSTANCE.getMarkerStyle(((GeocachingSimpleData) geocacheData).type);
            } else if (geocacheData instanceof GeocachingData) {
                resolvedIcon = GcWaypointManager.INSTANCE.getMarkerStyle(((GeocachingData) geocacheData).H);
            }
        }
        // Ordinal 0 draws the plain point, 1 draws with the state's scale and 2 prefers the
        // GeoDataStyle in point.C. Any other ordinal is reported and draws nothing.
        switch (lt.ordinal()) {
            case 0:
                GeoDataStyle style = point.f;
                // The style is used only when isGeocache is set; otherwise the marker or the
                // circle is drawn.
                if (style != null && isGeocache) {
                    drawStyledIcon(style, this.defaultStyle, screenX, screenY, this.scale, geocacheData);
                    return;
                }
                MarkerIcon iconBatch = resolvedIcon;
                Canvas c = this.canvas;
                c.getClass();
                if (iconBatch != null) {
                    iconBatch.updateScale(this.scale);
                    Bitmap bitmap = iconBatch.normalBitmap;
                    if (bitmap != null) {
                        // Centres the bitmap: a 32x32 bitmap at (100, 200) gets its top-left at
                        // (84, 184). A marker whose normal bitmap is null draws nothing, and no
                        // circle is drawn in its place.
                        c.drawBitmap(bitmap, screenX - (bitmap.getWidth() / 2.0F), screenY - (bitmap.getHeight() / 2.0F), ColorUtils.filterPaint);
                        return;
                    }
                    return;
                }
                // Without any marker, a circle of radius c_2.a times scale is drawn with the
                // shared circle paint.
                c.drawCircle(screenX, screenY, c_2.a * this.scale, (Paint) circlePaintLazy.getValue());
                return;
            case 1:
                drawDefaultPoint(point, screenX, screenY, isGeocache, lt.scale, resolvedIcon, geocacheData);
                return;
            case 2:
                GeoDataStyle style2 = point.C;
                if (style2 != null) {
                    drawStyledIcon(style2, this.defaultStyle, screenX, screenY, this.scale, geocacheData);
                    return;
                } else {
                    drawDefaultPoint(point, screenX, screenY, true, lt.scale, resolvedIcon, geocacheData);
                    return;
                }
            default:
                ErrorReporter.report();
                return;
        }
    }

    public final void drawStyledIcon(GeoDataStyle style, GeoDataStyle fallbackStyle, float screenX, float screenY, float scale, Object geocacheData) {
        Bitmap iconBitmap;
        this.pointX = screenX;
        this.pointY = screenY;
        float baseSize = c_2.a;
        Bitmap iconBitmap2 = c_2.c(style);
        // Falls back to the bitmap of fallbackStyle. The style switches only when that bitmap
        // exists, so the anchor and scale below come from the style whose bitmap is drawn.
        if (iconBitmap2 == null && fallbackStyle != null) {
            Bitmap fallbackBitmap = c_2.c(fallbackStyle);
            iconBitmap = fallbackBitmap;
            if (fallbackBitmap != null) {
                style = fallbackStyle;
            }
        } else {
            iconBitmap = iconBitmap2;
        }
        Bitmap bitmap = iconBitmap;
        if (bitmap == null) {
            Canvas c = this.canvas;
            c.getClass();
            // With no bitmap from either style, a filled 360 degree arc (a disc) is drawn. iconX,
            // iconY and labelY keep their previous values, and no geocache extras are drawn.
            c.drawArc(new RectF(this.pointX - (c_2.a * scale), this.pointY - (c_2.a * scale), this.pointX + (c_2.a * scale), this.pointY + (c_2.a * scale)), 0.0F, 360.0F, true, (Paint) selectedArcPaintLazy.getValue());
            return;
        }
        style.getClass();
        IconStyle iconStyle = style.c;
        iconStyle.getClass();
        float effectiveScale = iconStyle.E * scale;
        float[] anchor = AppHelper.computeGridOffsets(iconStyle, effectiveScale);
        this.iconX = this.pointX - anchor[0];
        this.iconY = this.pointY - anchor[1];
        // labelY is relative, not absolute: iconStyle.D scaled, minus the vertical anchor offset.
        this.labelY = (iconStyle.D * effectiveScale) - anchor[1];
        Matrix matrix = this.iconMatrix;
        // Translates first, then scales around the translated corner, so the icon's top-left stays
        // at (iconX, iconY) at any scale. Any rotation turns the icon around the point itself.
        matrix.reset();
        matrix.setTranslate(this.iconX, this.iconY);
        matrix.postScale(effectiveScale, effectiveScale, this.iconX, this.iconY);
        float alpha = iconStyle.c;
        if (alpha != 0.0F) {
            matrix.postRotate(iconStyle.c, this.pointX, this.pointY);
        }
        // Tint work is skipped when the colour equals lastColor, because the static paint already
        // holds that tint. Anything else that changes this paint's filter or alpha would leave the
        // cache stale.
        if (iconStyle.a == c_2.b) {
            if (lastColor != c_2.b) {
                AppHelper.getSharedPaint().setColorFilter(null);
                AppHelper.getSharedPaint().setAlpha(255);
            }
            lastColor = c_2.b;
        } else if (lastColor != iconStyle.a) {
            // A colour with zero red, green and blue sets only the alpha: 0x80000000 gives alpha
            // 128 and no filter. Any other colour gets a multiply tint at full alpha.
            if (ColorUtils.red(iconStyle.a) == 0 && ColorUtils.green(iconStyle.a) == 0 && (iconStyle.a & 255) == 0) {
                AppHelper.getSharedPaint().setColorFilter(null);
                AppHelper.getSharedPaint().setAlpha(iconStyle.a >>> 24);
            } else {
                AppHelper.getSharedPaint().setColorFilter(ColorFilters.createTintFilter(iconStyle.a, PorterDuff.Mode.MULTIPLY));
                AppHelper.getSharedPaint().setAlpha(255);
            }
            lastColor = iconStyle.a;
        }
        Paint paint = AppHelper.getSharedPaint();
        Canvas c2 = this.canvas;
        c2.getClass();
        c2.drawBitmap(bitmap, matrix, paint);
        int iconWidth = bitmap.getWidth();
        int iconHeight = bitmap.getHeight();
        // Extras are sized against the unscaled bitmap dimensions, and only geocache data of these
        // two types gets them.
        if (geocacheData instanceof GeocachingSimpleData) {
            drawGeocacheExtras(paint, iconWidth, iconHeight, ((GeocachingSimpleData) geocacheData).rating, ((GeocachingSimpleData) geocacheData).difficulty, ((GeocachingSimpleData) geocacheData).terrain, ((GeocachingSimpleData) geocacheData).container);
        } else if (geocacheData instanceof GeocachingData) {
            drawGeocacheExtras(paint, iconWidth, iconHeight, ((GeocachingData) geocacheData).d0, ((GeocachingData) geocacheData).J, ((GeocachingData) geocacheData).K, ((GeocachingData) geocacheData).I);
        }
    }

    /**
     * Draws bm through the icon's matrix, scaled so its average size matches iconW by iconH. A
     * 20x20 overlay on a 40x40 icon gets ratios 2 and 2, so 2. A null bitmap or the shared
     * placeholder is skipped.
     */
    public final void drawOverlayBitmap(Paint paint, Matrix matrix, float f, float f2, Bitmap bm, int i2, int i3) {
        paint.getClass();
        matrix.getClass();
        if (bm != null) {
            BitmapUtils bitmapUtils = BitmapUtils.instance;
            if (!bm.equals(BitmapUtils.getPlaceholder())) {
                float ratioX = ((float) i2) / ((float) bm.getWidth());
                float ratioY = ((float) i3) / ((float) bm.getHeight());
                float ratio = (ratioX + ratioY) / 2.0F;
                matrix.postScale(ratio, ratio, f, f2);
                Canvas c = this.canvas;
                c.getClass();
                c.drawBitmap(bm, matrix, paint);
                // Undoes the extra scale so the same matrix can place the next overlay; the icon
                // transform underneath stays, apart from float rounding.
                matrix.postScale(1.0F / ratio, 1.0F / ratio, f, f2);
            }
        }
    }

    public final void drawGeocacheExtras(Paint paint, int iconW, int iconH, float rating, float difficulty, float terrain, int containerSize) {
        float x = this.pointX;
        float y = this.pointY;
        // Stars appear only when the gcVote preference is on and the rating is positive.
        if (((Boolean) Prefs.gcVoteShowOnMap.i()).booleanValue() && rating > 0.0F) {
            Bitmap stars = AppUtilKt.getRatingStars(rating);
            float starW = ScreenMetrics.dpToPixels(48.0F);
            float starScale = starW / ((float) stars.getWidth());
            Matrix matrix = this.labelMatrix;
            matrix.reset();
            // Offset left by half the star bitmap width and 4 dp below the point, then scaled
            // around the point so the strip is 48 dp wide.
            matrix.setTranslate(x - (stars.getWidth() / 2.0F), ScreenMetrics.dpToPixels(4.0F) + y);
            matrix.postScale(starScale, starScale, x, y);
            Canvas c = this.canvas;
            c.getClass();
            c.drawBitmap(stars, matrix, paint);
        }
        GcWaypointManager waypointManager = GcWaypointManager.INSTANCE;
        // Difficulty, terrain and size overlays are drawn only when the geocacheOverlays list
        // preference is a non-empty string.
        if (((CharSequence) ((PrefList) PrefsExpert.geocacheOverlays.getValue()).i()).length() > 0) {
            Matrix iconMatrix = this.iconMatrix;
            if (difficulty > 0.0F) {
                // Rounds to half steps and multiplies by 5 to build the icon name: difficulty 2.5
                // gives (int)5.49 = 5, so "diff_25", and 3.0 gives "diff_30".
                drawOverlayBitmap(paint, iconMatrix, this.iconX, this.iconY, AppUtils.loadIconBitmap(0, "diff_" + (((int) ((difficulty * 2.0F) + 0.49F)) * 5)), iconW, iconH);
            }
            if (terrain > 0.0F) {
                drawOverlayBitmap(paint, iconMatrix, this.iconX, this.iconY, AppUtils.loadIconBitmap(0, "terr_" + (((int) ((terrain * 2.0F) + 0.49F)) * 5)), iconW, iconH);
            }
            // A negative size draws nothing. A size above 7 maps to the placeholder, which
            // drawOverlayBitmap skips.
            if (containerSize >= 0) {
                float floatX = this.iconX;
                float floatY = this.iconY;
                Bitmap bitmapLoadIconBitmap;
                switch (containerSize) {
                    case 0:
                        bitmapLoadIconBitmap = AppUtils.loadIconBitmap(0, "size_not_choosen");
                        break;
                    case 1:
                        bitmapLoadIconBitmap = AppUtils.loadIconBitmap(0, "size_micro");
                        break;
                    case 2:
                        bitmapLoadIconBitmap = AppUtils.loadIconBitmap(0, "size_small");
                        break;
                    case 3:
                        bitmapLoadIconBitmap = AppUtils.loadIconBitmap(0, "size_regular");
                        break;
                    case 4:
                        bitmapLoadIconBitmap = AppUtils.loadIconBitmap(0, "size_large");
                        break;
                    case 5:
                        bitmapLoadIconBitmap = AppUtils.loadIconBitmap(0, "size_huge");
                        break;
                    case 6:
                        bitmapLoadIconBitmap = AppUtils.loadIconBitmap(0, "size_other");
                        break;
                    case 7:
                        bitmapLoadIconBitmap = AppUtils.loadIconBitmap(0, "size_virtual");
                        break;
                    default:
                        BitmapUtils bitmapUtils = BitmapUtils.instance;
                        bitmapLoadIconBitmap = BitmapUtils.getPlaceholder();
                        break;
                }
                drawOverlayBitmap(paint, iconMatrix, floatX, floatY, bitmapLoadIconBitmap, iconW, iconH);
            }
        }
    }

    public final void drawDefaultPoint(Point pointData, float screenX, float screenY, boolean useIcon, float scale, MarkerIcon iconHolderParam, Object geocacheData) {
        GeoDataStyle style = pointData.f;
        if (style != null && useIcon) {
            // The styled path multiplies in the state scale; the marker and circle paths below use
            // this.scale alone.
            drawStyledIcon(style, this.defaultStyle, screenX, screenY, this.scale * scale, geocacheData);
            return;
        }
        MarkerIcon markerIcon = iconHolderParam;
        Canvas c = this.canvas;
        c.getClass();
        if (markerIcon != null) {
            markerIcon.updateScale(this.scale);
            Bitmap bitmap = markerIcon.selectedBitmap;
            if (bitmap != null) {
                c.drawBitmap(bitmap, screenX - (bitmap.getWidth() / 2.0F), screenY - (bitmap.getHeight() / 2.0F), ColorUtils.filterPaint);
                return;
            }
            return;
        }
        // The radius is c_2.a + 1 scaled, one unit larger than the circle in ordinal 0, and it
        // uses the selected paint.
        c.drawCircle(screenX, screenY, this.scale * (c_2.a + 1.0F), (Paint) selectedCirclePaintLazy.getValue());
    }

    /**
     * Must run before any draw call, because every draw dereferences canvas; a null canvas here
     * throws at once.
     */
    public final void setRenderState(Canvas canvas, boolean useGeocacheData, GeoDataStyle geoDataStyle) {
        canvas.getClass();
        this.canvas = canvas;
        this.useGeocacheData = useGeocacheData;
        this.defaultStyle = geoDataStyle;
    }

    public final void updateScale(MapContent renderParams) {
        renderParams.getClass();
        // Preference percent times map scale: a preference of 150 and a map scale of 2 give 3.0.
        this.scale = ((float) ((Number) Prefs.mapItemsIconsScale.i()).intValue() / 100.0F) * renderParams.getScale();
    }
}
