/*
 * Builds and holds, as static fields, the shared Paint objects used to draw map overlays, filling
 * them from expert preferences when the class is first loaded. Class initialization runs in
 * textual order: a debug log, then the field initializers, then the large static block that sets
 * area, text, label and selection paints and calls the init methods. Each init method can be
 * called again later to re-read its preferences into the same Paint instances. Text sizes go
 * through scaleToSettings, which combines the user text-scale preference with dp-to-pixel
 * conversion.
 */
package app.map.points;

import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathDashPathEffect;
import android.graphics.Typeface;

import com.dradenia.android.library.androidCore.settings.values.PrefColor;
import com.dradenia.android.library.androidCore.settings.values.PrefString;
import com.dradenia.gis.t4gis.R;
import com.dradenia.kmp.logger.ILogger;
import com.dradenia.kmp.logger.LogCategory;
import com.dradenia.kmp.logger.Logger;
import com.dradenia.kmp.logger.LoggerDefault;

import com.dradenia.locus.settings.Prefs;
import com.dradenia.locus.settings.PrefsExpert;

import app.common.ScreenMetrics;
import app.colors.ButtonStyle;
import app.colors.ColorUtils;
import app.colors.IconBuilder;
import app.location2.GnssManager;
import lf.MapUtils;

import locus.api.objects.styles.GeoDataStyle;

/**
 * Holder of all paints/colors used for overlay drawing.
 */
public final class MapPaints {

    static {
        // Runs before any field initializer below, so the start of class loading is logged first;
        // the message is only built when the default category's minimum priority is 3 or lower,
        // and LoggerDefault is used while no global logger is set.
        ILogger fallback = LoggerDefault.INSTANCE;
        ILogger logger = fallback;
        LogCategory category = LogCategory.DEFAULT;
        if (category.minPriority.value <= 3) {
            if (Logger.logger != null) {
                logger = Logger.logger;
            }
            logger.logDebug(Logger.buildTag(category, null), "init started");
        }
    }

    /**
     * Caches the last isGnssSource() result as 1 or 0 for applyNightMode; -1 means no colors have
     * been applied yet, so the first non-forced call still updates.
     */
    public static int nightMode = -1;

    public static Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public static Paint haloPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public static Paint outlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Built while the class initializes; WAYPOINT_DASH_LENGTH is a compile-time constant, so its
     * later declaration is already usable here.
     */
    public static final PathDashPathEffect waypointDashEffect = createWaypointDashEffect();
    public static final Paint glowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public static final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public static final Paint glowTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Converts a dp size to pixels and multiplies it by the text-scale preference taken as a
     * percentage; for example, a preference of 120 with 10 dp gives 1.2 times dpToPixels(10).
     */
    public static float scaleToSettings(float f) {
        float floatValue = (((Number) Prefs.mapItemsTextScale.i()).floatValue() * 1.0f) / 100.0f;
        return floatValue * ScreenMetrics.dpToPixels(f);
    }

    public static final Paint labelHaloPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public static final Paint dashPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    // Route text
    public static final Paint routeLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public static final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public static final Paint titleTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    // Area fill
    public static final Paint areaFillPaint;
    private static final float WAYPOINT_DASH_LENGTH = 15.0f;

    // Area outline
    public static final Paint areaStrokePaint;
    public static final Paint dashAltPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public static final Paint textFillPaint = new Paint();
    public static final Paint textStrokePaint = new Paint();
    public static final Paint topLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public static final Paint bottomLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    // Selection
    public static final Paint selectedPaintA = new Paint(Paint.ANTI_ALIAS_FLAG);
    public static final Paint selectedPaintB = new Paint(Paint.ANTI_ALIAS_FLAG);
    public static final Paint selectedPaintC = new Paint(Paint.ANTI_ALIAS_FLAG);
    public static final Paint selectedPaintD = new Paint(Paint.ANTI_ALIAS_FLAG);
    public static final Paint textFillAltPaint;
    public static final Paint textStrokeAltPaint;
    public static final Paint routeHaloPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public static final Paint trackHaloPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public static final Paint accentPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public static final Paint selectionPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    // Arrow shaped dash effect
    private static PathDashPathEffect createWaypointDashEffect() {
        Path arrow = new Path();
        // The stamp is a triangle pointing along +x: from 4 dp above the line to a tip 15 dp
        // ahead, then back to 4 dp below, so its base is 8 dp wide.
        arrow.moveTo(0.0f, ScreenMetrics.dpToPixels(2.0f * 2.0f) * -1.0f);
        arrow.lineTo(ScreenMetrics.dpToPixels(WAYPOINT_DASH_LENGTH), 0.0f);
        arrow.lineTo(0.0f, ScreenMetrics.dpToPixels(2.0f * 2.0f));

        // One arrow every 50 dp, starting 25 dp into the path; ROTATE turns each stamp to follow
        // the path direction at its position.
        return new PathDashPathEffect(arrow, ScreenMetrics.dpToPixels(50.0f),
                ScreenMetrics.dpToPixels(25.0f), PathDashPathEffect.Style.ROTATE);
    }

    static {
        new Paint(Paint.ANTI_ALIAS_FLAG);
        new Paint(Paint.ANTI_ALIAS_FLAG);

        // Flag 1 equals Paint.ANTI_ALIAS_FLAG; this paint draws 2 dp black outlines.
        outlinePaint = new Paint(1);
        outlinePaint.setColor(Color.BLACK);
        outlinePaint.setStrokeWidth(ScreenMetrics.dpToPixels(2.0f));
        outlinePaint.setStyle(Paint.Style.STROKE);

        strokePaint = new Paint();
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setAntiAlias(true);
        // The copy constructor takes the stroke style and anti-aliasing already set on
        // strokePaint, so those two lines must come first.
        haloPaint = new Paint(strokePaint);

        final Paint redStrokePaint = new Paint(strokePaint);
        redStrokePaint.setColor(Color.RED);
        redStrokePaint.setStrokeWidth(0.0f);
        final Paint glowStrokePaint = new Paint(redStrokePaint);

        final IconBuilder visibleIcon = MapUtils.createIconResource(R.drawable.ic_track_waypoint_vis);
        visibleIcon.style = ButtonStyle.TRACK_WAYPOINT;
        final GeoDataStyle visibleStyle = locus.api.objects.extra.c_2.a(visibleIcon.buildBitmap());
        visibleStyle.c(2);
        final IconBuilder selectedIcon = MapUtils.createIconResource(R.drawable.ic_track_waypoint_sel);
        selectedIcon.style = ButtonStyle.TRACK_WAYPOINT;
        final GeoDataStyle selectedStyle = locus.api.objects.extra.c_2.a(selectedIcon.buildBitmap());
        selectedStyle.c(2);

        areaFillPaint = new Paint(1);
        areaStrokePaint = new Paint(1);

        areaFillPaint.setStyle(Paint.Style.FILL);
        areaFillPaint.setColor(((Number) ((PrefColor) PrefsExpert.areaColor.getValue()).i()).intValue());
        // setAlpha must follow setColor, since setColor also replaces alpha; the fill keeps the
        // preference color's RGB at 25 of 255 opacity.
        areaFillPaint.setAlpha(25);
        areaStrokePaint.setStyle(Paint.Style.STROKE);
        areaStrokePaint.setStrokeWidth(ScreenMetrics.dpToPixels(1.5f));
        areaStrokePaint.setColor(((Number) ((PrefColor) PrefsExpert.areaColor.getValue()).i()).intValue());
        // The outline uses the same color at 100 of 255, so it stays visible over the faint fill.
        areaStrokePaint.setAlpha(100);

        // These helpers only fill paints created by the field initializers above, which already
        // exist when this block runs; initDashedPaints also sets nightMode through
        // applyNightMode(true).
        applyHighlightColors();
        initDashedPaints();
        initRouteText();
        initTrackColors();

        titleTextPaint.setTextAlign(Paint.Align.CENTER);
        titleTextPaint.setColor(((Number) ((PrefColor) PrefsExpert.titleTextColor.getValue()).i()).intValue());
        titleTextPaint.setTypeface(Typeface.DEFAULT_BOLD);
        textFillPaint.setAntiAlias(true);
        textFillPaint.setStyle(Paint.Style.FILL);
        textFillPaint.setColor(((Number) ((PrefColor) PrefsExpert.textFillColor.getValue()).i()).intValue());
        textStrokePaint.setAntiAlias(true);
        textStrokePaint.setStyle(Paint.Style.STROKE);
        textStrokePaint.setColor(((Number) ((PrefColor) PrefsExpert.textStrokeColor.getValue()).i()).intValue());

        // Alternate text colors
        textFillAltPaint = new Paint(textFillPaint);
        textFillAltPaint.setColor(((Number) ((PrefColor) PrefsExpert.textFillAltColor.getValue()).i()).intValue());
        textStrokeAltPaint = new Paint(textStrokePaint);
        textStrokeAltPaint.setColor(((Number) ((PrefColor) PrefsExpert.textStrokeAltColor.getValue()).i()).intValue());
        textStrokeAltPaint.setStrokeWidth(ScreenMetrics.dpToPixels(1.5f));

        final Paint labelBgPaint = new Paint(1);
        topLabelPaint.setTextAlign(Paint.Align.CENTER);
        bottomLabelPaint.setTextAlign(Paint.Align.CENTER);
        ColorUtils.initTextPaints(topLabelPaint, bottomLabelPaint, Color.BLACK, Color.WHITE);
        labelBgPaint.setStyle(Paint.Style.FILL);
        labelBgPaint.setColor(Color.LTGRAY);

        accentPaint.setColor(Color.MAGENTA);
        // Alpha 150 is set after the magenta color so the color does not reset it; the corner
        // effect rounds joins with a 1 px radius.
        accentPaint.setAlpha(150);
        accentPaint.setPathEffect(new CornerPathEffect(1.0F));
        selectionPaint.setStyle(Paint.Style.FILL);
        selectionPaint.setColor(Color.GREEN);
        selectionPaint.setAlpha(80);

        // Runs last among the init calls; it reads the selection colors and selection text size
        // into the four selected paints.
        initSelectionColors();

        LogCategory category = LogCategory.DEFAULT;
        // Logged only after every paint above is set, under the same priority threshold as the
        // start message.
        if (category.minPriority.value <= 3) {
            ILogger logger = LoggerDefault.INSTANCE;
            if (Logger.logger != null) {
                logger = Logger.logger;
            }
            logger.logDebug(Logger.buildTag(category, null), "init done");
        }
    }

    public static void applyHighlightColors() {
        // Both highlight preference colors are re-read on every call, so calling this again
        // applies changed preferences to the existing glow paints.
        int primary = ((Number) ((PrefColor) PrefsExpert.highlightColor.getValue()).i()).intValue();
        int secondary = ((Number) ((PrefColor) PrefsExpert.highlightOutlineColor.getValue()).i()).intValue();
        ColorUtils.setupStrokePaintsDefault(glowPaint, glowTextPaint, primary, secondary);
    }

    /**
     * Initializes dashed line paints and their label paints.
     */
    public static void initDashedPaints() {
        // stroke
        Path path = new Path();
        path.moveTo(-5, 0);
        path.lineTo(5, 0);
        // 10 dp drawn, 6 dp gap, phase 0; one effect object is shared by both dash paints, so they
        // show the same pattern.
        DashPathEffect effect = new DashPathEffect(
                new float[]{ScreenMetrics.dpToPixels(10f),
                        ScreenMetrics.dpToPixels(6f)}, 0);
        dashPaint.setPathEffect(effect);
        dashAltPaint.setPathEffect(effect);

        // The size preference is stored as a string and read as a float, then scaled by
        // scaleToSettings.
        float textSize = ((PrefString) PrefsExpert.dashedLabelTextSize.getValue()).getFloat();
        applyTextSize(labelPaint, labelHaloPaint, textSize);
        // Forced so colors are applied even when the GNSS state matches the cached nightMode.
        applyNightMode(true);
    }

    public static void applyNightMode(boolean forceUpdate) {
        boolean isGnssSourceVal = GnssManager.isGnssSource();
        // Without forceUpdate, the colors are only recomputed when isGnssSource() differs from the
        // cached value; for example, a cached 0 with a GNSS source now gives 1, which selects the
        // active dash colors.
        if (forceUpdate || nightMode != (isGnssSourceVal ? 1 : 0)) {
            nightMode = isGnssSourceVal ? 1 : 0;
            int primary, secondary;
            if (nightMode == 1) {
                primary = ((Number) ((PrefColor) PrefsExpert.dashColorActive.getValue()).i()).intValue();
                secondary = ((Number) ((PrefColor) PrefsExpert.dashOutlineColorActive.getValue()).i()).intValue();
            } else {
                primary = ((Number) ((PrefColor) PrefsExpert.dashColor.getValue()).i()).intValue();
                secondary = ((Number) ((PrefColor) PrefsExpert.dashOutlineColor.getValue()).i()).intValue();
            }
            // The same primary and secondary pair colors both the dashed lines and their labels.
            ColorUtils.setupStrokePaintsDefault(dashPaint, dashAltPaint, primary, secondary);
            ColorUtils.initTextPaints(labelPaint, labelHaloPaint, primary, secondary);
        }
    }

    public static void applyTextSize(Paint textPaint, Paint haloPaint, float size) {
        // Both paints get the identical scaled size, so the second paint's text matches the
        // first's size.
        textPaint.setTextSize(scaleToSettings(size));
        haloPaint.setTextSize(scaleToSettings(size));
    }

    /**
     * Initializes route text paints.
     */
    public static void initRouteText() {
        // Colors and size both come from route preferences read on each call, so calling this
        // again refreshes the same two paints.
        int colorHi = ((Number) ((PrefColor) PrefsExpert.routeTextColor.getValue()).i()).intValue();
        int colorOutline = ((Number) ((PrefColor) PrefsExpert.routeTextOutlineColor.getValue()).i()).intValue();
        ColorUtils.initTextPaints(routeLinePaint, routeHaloPaint, colorHi, colorOutline);

        float textSize = ((PrefString) PrefsExpert.routeTextSize.getValue()).getFloat();
        applyTextSize(routeLinePaint, routeHaloPaint, textSize);
    }

    /**
     * Initializes track paints.
     */
    public static void initTrackColors() {
        // Only colors are set for the track pair; no width or text size is applied here.
        int colorHi = ((Number) ((PrefColor) PrefsExpert.trackColor.getValue()).i()).intValue();
        int colorOutline = ((Number) ((PrefColor) PrefsExpert.trackOutlineColor.getValue()).i()).intValue();
        ColorUtils.setupStrokePaintsDefault(trackPaint, trackHaloPaint, colorHi, colorOutline);
    }

    public static void initSelectionColors() {
        int colorHi = ((Number) ((PrefColor) PrefsExpert.selectionColor.getValue()).i()).intValue();
        int colorOutline = ((Number) ((PrefColor) PrefsExpert.selectionOutlineColor.getValue()).i()).intValue();
        // Selection colors are applied twice, as a stroke pair to A and B and as a text pair to C
        // and D; only C and D receive a text size.
        ColorUtils.setupStrokePaintsDefault(selectedPaintA, selectedPaintB, colorHi, colorOutline);

        colorHi = ((Number) ((PrefColor) PrefsExpert.selectionColor.getValue()).i()).intValue();
        colorOutline = ((Number) ((PrefColor) PrefsExpert.selectionOutlineColor.getValue()).i()).intValue();
        ColorUtils.initTextPaints(selectedPaintC, selectedPaintD, colorHi, colorOutline);

        float textSize = ((PrefString) PrefsExpert.selectionTextSize.getValue()).getFloat();
        applyTextSize(selectedPaintC, selectedPaintD, textSize);
    }
}
