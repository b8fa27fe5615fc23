/*
 * Builds a fixed set of shared Paint objects once, when the class loads, and picks one for a layer
 * type and draw target. There is a base paint plus inverted, darkened and brightened variants,
 * each made by copying a parent and adding a colour filter. Each of these has a twin for text,
 * which also gets a colour, anti-aliasing and centred alignment. getPaintForType2 chooses among
 * them from the night mode and the colour-mode preference. Because every call returns one of these
 * static instances, any change made to a returned paint shows up for every later caller.
 */
package app.autozoom;

import app.colors.ColorAdjustMatrix;
import app.colors.ColorUtils;
import app.common.ScreenMetrics;
import app.errors.ErrorReporter;
import app.listitem.ListItemParams;
import app.location3.FileUtils;
import app.map.view.MapContent;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.PorterDuff;

import com.dradenia.android.library.androidCore.settings.values.PrefColor;
import com.dradenia.kmp.logger.ILogger;
import com.dradenia.kmp.logger.LogCategory;
import com.dradenia.kmp.logger.Logger;
import com.dradenia.kmp.logger.LoggerDefault;
import com.dradenia.locus.settings.Prefs;
import com.dradenia.locus.settings.PrefsExpert;
import com.dradenia.locus.settings.dialogs.PrefMapColorMode;

import java.util.ArrayList;
import java.util.Locale;

public final class MapPaints {
    public static final Paint basePaint;
    public static final Paint brightenedColorPaint;
    public static final Paint brightenedPaint;
    public static final Paint colorPaint;
    public static final Paint darkenedColorPaint;
    public static final Paint darkenedPaint;
    public static final Paint invertedColorPaint;
    public static final Paint invertedPaint;
    public static final int textSize;

    static {
        // 12 dp converted to pixels for the current screen; used as the text size of every paint
        // below, since all are copied from the base.
        int size = (int) ScreenMetrics.dpToPixels(12.0f);
        textSize = size;
        // The text colour preference is read once, at class load, so later changes to it do not
        // reach these paints.
        int intValue = ((Number) ((PrefColor) PrefsExpert.prefTextColor.getValue()).i()).intValue();
        Paint base = new Paint();
        // Opaque black, with the filled style and bitmap filtering that every copied paint
        // inherits.
        base.setColor(-16777216);
        base.setTextSize(size);
        base.setStyle(Paint.Style.FILL);
        base.setFilterBitmap(true);
        basePaint = base;
        // Copying the base carries over its size, style and filtering; only the text-specific
        // settings change after that.
        Paint colored = new Paint(base);
        colored.setColor(ColorUtils.invert(intValue));
        colored.setAntiAlias(true);
        colored.setTextAlign(Paint.Align.CENTER);
        colorPaint = colored;
        Paint inverted = new Paint(base);
        // The inverted paint draws bitmaps through this colour matrix filter; its text twin
        // inherits the filter by copying this paint.
        inverted.setColorFilter(new ColorMatrixColorFilter(new ColorMatrix(new float[]{-1.0f, 0.0f, 0.0f, 1.0f, 1.0f, 0.0f, -1.0f, 0.0f, 1.0f, 1.0f, 0.0f, 0.0f, -1.0f, 1.0f, 1.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f})));
        invertedPaint = inverted;
        Paint invertedColored = new Paint(inverted);
        invertedColored.setColor(ColorUtils.invert(intValue));
        invertedColored.setAntiAlias(true);
        invertedColored.setTextAlign(Paint.Align.CENTER);
        invertedColorPaint = invertedColored;
        Paint darkened = new Paint(base);
        // The darkened and brightened variants differ only in the arguments given to
        // ColorAdjustMatrix.
        darkened.setColorFilter(new ColorMatrixColorFilter(new ColorAdjustMatrix(10.0f, -50.0f).matrix));
        darkenedPaint = darkened;
        Paint darkenedColored = new Paint(darkened);
        darkenedColored.setColor(ColorUtils.invert(intValue));
        darkenedColored.setAntiAlias(true);
        darkenedColored.setTextAlign(Paint.Align.CENTER);
        darkenedColorPaint = darkenedColored;
        Paint brightened = new Paint(base);
        brightened.setColorFilter(new ColorMatrixColorFilter(new ColorAdjustMatrix(0.0f, 50.0f).matrix));
        brightenedPaint = brightened;
        Paint brightenedColored = new Paint(brightened);
        brightenedColored.setColor(ColorUtils.invert(intValue));
        brightenedColored.setAntiAlias(true);
        brightenedColored.setTextAlign(Paint.Align.CENTER);
        brightenedColorPaint = brightenedColored;
    }

    /**
     * Appends one list entry for the mode, titled from the mode's lower-cased name (for example
     * SRC_OVER gives "src_over") run through generateDisplayName, with the mode itself as the tag.
     */
    public static void addBlendModeItem(ArrayList<ListItemParams> arrayList, PorterDuff.Mode mode) {
        ListItemParams listItemParams = new ListItemParams(0L);
        String lowerCase = mode.name().toLowerCase(Locale.getDefault());
        listItemParams.title = FileUtils.generateDisplayName(lowerCase);
        listItemParams.tag = mode;
        arrayList.add(listItemParams);
    }

    /**
     * Returns one of the shared static paints. BASIC always gets the base paint. Any layer type
     * other than BASIC or MAP logs a warning and also gets the base paint. For MAP, night mode
     * takes priority, then darken, then brighten, then the plain paint.
     */
    public static final Paint getPaintForType2(MapLayerType mapLayerType, PaintTarget paintTarget, MapContent mapContent) {
        // Throws NullPointerException on a null layer type before any comparison is made.
        mapLayerType.getClass();
        if (mapLayerType.equals(MapLayerType.BASIC)) {
            return basePaint;
        }
        if (!mapLayerType.equals(MapLayerType.MAP)) {
            LogCategory logCategory = LogCategory.DEFAULT;
            // Logs only when the default category's minimum priority is at or below 5, the level
            // used for warnings.
            if (logCategory.minPriority.value <= 5) {
                ILogger customLogger = Logger.logger;
                if (customLogger == null) {
                    customLogger = LoggerDefault.INSTANCE;
                }
                customLogger.logWarning(Logger.buildTag(logCategory, null), "getPaintForType(" + mapLayerType + ", " + paintTarget + ", " + mapContent + "), special paint combination not defined", null);
            }
            return basePaint;
        }
        // IMAGE has ordinal 0 and TEXT has ordinal 1; any other value is reported and yields null.
        int ordinal = paintTarget.ordinal();
        if (ordinal != 0) {
            if (ordinal == 1) {
                // The map view's last night mode wins when one is given; otherwise the preference
                // decides.
                boolean nightMode = mapContent != null ? mapContent.getLastNightMode() : Prefs.mapColorMode.shouldUseNightMode();
                PrefMapColorMode prefMapColorMode = Prefs.mapColorMode;
                if (nightMode) {
                    return invertedColorPaint;
                }
                boolean colorModeOn = prefMapColorMode.colorModeOn;
                // Colour mode 2 darkens and 3 brightens, but only while colour mode is switched
                // on; for example, mode 3 with it off falls through to colorPaint.
                boolean darken = colorModeOn && prefMapColorMode.colorMode == 2;
                boolean brighten = colorModeOn && prefMapColorMode.colorMode == 3;
                if (darken) {
                    return darkenedColorPaint;
                }
                if (brighten) {
                    return brightenedColorPaint;
                }
                return colorPaint;
            }
            // Reached only for a target ordinal other than 0 or 1; callers then get null.
            ErrorReporter.report();
            return null;
        }
        // The image path repeats the text path's checks but returns the paints without text
        // settings.
        boolean nightMode2 = mapContent != null ? mapContent.getLastNightMode() : Prefs.mapColorMode.shouldUseNightMode();
        PrefMapColorMode prefMapColorMode2 = Prefs.mapColorMode;
        if (nightMode2) {
            return invertedPaint;
        }
        boolean colorModeOn2 = prefMapColorMode2.colorModeOn;
        boolean darken2 = colorModeOn2 && prefMapColorMode2.colorMode == 2;
        boolean brighten2 = colorModeOn2 && prefMapColorMode2.colorMode == 3;
        if (darken2) {
            return darkenedPaint;
        }
        if (brighten2) {
            return brightenedPaint;
        }
        return basePaint;
    }
}
