/*
 * Builds GeoDataStyle icon styles from a bitmap or an icon name and attaches the icon bitmap to
 * the style's IconStyle. b reads an optional scale from the name and recolors certain built-in
 * icons. It also calls c(2) on the style for several icon-name groups, then hands the bitmap to d.
 * d resizes oversized bitmaps, records their size and can derive IconStyle.E from the button size.
 * c returns the bitmap already attached to a style, or loads it by name through d.
 */
package locus.api.objects.extra;


import kotlin.text.StringsKt;
import android.graphics.Bitmap;

import app.collections2.AppHelpers;
import app.common.ScreenMetrics;
import app.icons.PoiIcons;
import app.location3.FileUtils;
import app.util3.BitmapColorUtils;
import app.util4.AppUtils;
import app.util5.AppHelper;

import com.dradenia.kmp.logger.ILogger;
import com.dradenia.kmp.logger.LogCategory;
import com.dradenia.kmp.logger.Logger;
import com.dradenia.kmp.logger.LoggerDefault;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import locus.api.objects.styles.GeoDataStyle;
import locus.api.objects.styles.IconStyle;

import org.jetbrains.annotations.Nullable;

import text.FloatParser;

import app.colors.BitmapUtils;
import app.colors.ButtonStyle;
import app.colors.ColorPalette;
import app.colors.ColorUtils;

public final class c_2 {

    public static final float a = ScreenMetrics.dpToPixels(4.0f);
    public static final int b;
    public static final float c;

    static {
        ColorUtils colorUtils = ColorUtils.INSTANCE;
        // White is parsed from "#ffffffff", with 0 as the fallback.
        b = ColorUtils.parseColorOrDefault(0, "#ffffffff");
        float squared = a * a;
        // c is 20 × a²; for example, a = 8 px gives 20 × 64 = 1280.
        c = (squared + squared) * 10.0f;
	}

    /**
     * A null bitmap gives null. d is called with updateScale false, so IconStyle.E is not computed
     * here.
     */
    @Nullable public static GeoDataStyle a(@Nullable Bitmap iconBitmap) {
        if (iconBitmap == null) {
            return null;
        }
        GeoDataStyle geoDataStyle = new GeoDataStyle();
        d(geoDataStyle, iconBitmap, false);
        return geoDataStyle;
    }

    /**
     * Returns null for a null or empty name, or when a bitmap is required but none loads.
     * Otherwise it returns a style carrying the parsed scale.
     */
    @Nullable
    public static GeoDataStyle b(String iconUrl, boolean requireBitmap) {
        Float parsedScale;
        float scale;
        if (iconUrl == null || iconUrl.length() == 0) {
            return null;
        }
        // Equals requireBitmap || !isUrl(iconUrl). A plain icon name always needs a loaded bitmap,
        // while a URL can go on without one only when requireBitmap is false.
        boolean bitmapRequired = !requireBitmap && !AppHelper.isUrl(iconUrl) ? true : requireBitmap;
        Bitmap icon2 = PoiIcons.getIcon2(iconUrl, null, true);
        if (bitmapRequired && icon2 == null) {
            return null;
        }
        // a scale may be encoded in the icon name, for example "name_s1.5.png"
        Matcher matcher = Pattern.compile("\\w+_s(\\d.\\d+)\\w*.\\w+").matcher(iconUrl);
        if (matcher.find()) {
            String group = matcher.group(1);
            if (group == null) {
                parsedScale = null;
            } else {
                String string = group.toString();
                if (string != null && StringsKt.isBlank(string)) {
                    string = null;
                }
                parsedScale = string != null ? StringsKt.toFloatOrNull(StringsKt.replace(StringsKt.replace(StringsKt.trim(string).toString(), ",", ".", false), "\ufeff", "", false)) : null;
            }
            scale = parsedScale != null ? parsedScale.floatValue() : 0.0f;
            LogCategory logCategory = LogCategory.DEFAULT;
            ILogger logger = LoggerDefault.INSTANCE;
            if (logCategory.minPriority.value <= 3) {
                ILogger currentLogger = Logger.logger;
                if (currentLogger != null) {
                    logger = currentLogger;
                }
                logger.logDebug(Logger.buildTag(logCategory, null), "  new custom scale: " + scale);
            }
            // Scales outside [0.5, 10) fall back to 1; for example, 0 (from unparsable text) or
            // 0.3 become 1, while 1.5 is kept.
            if (!(scale >= 0.5d) || !(scale < 10.0d)) {
                scale = 1.0f;
            }
        } else {
            scale = 1.0f;
        }
        if (icon2 != null) {
            // Applies only when a bitmap loaded. The listed built-in names have the warning color
            // replaced with dark orange, then are composed onto the DEFAULT button style with the
            // outline color.
            if (StringsKt.startsWith(iconUrl, "ic_type_", false) || iconUrl.equals("ic_track_record") || iconUrl.equals("ic_track_record_l1") || iconUrl.equals("ic_track_record_l2") || iconUrl.equals("ic_text_record") || iconUrl.equals("ic_track_info") || iconUrl.equals("ic_statistic")) {
                int color_orange = ColorPalette.warning;
                int color_dark_orange = ColorPalette.colorDarkOrange;
                icon2 = BitmapColorUtils.replaceColor(icon2, color_orange, color_dark_orange);
                BitmapUtils bitmapUtils = BitmapUtils.instance;
                ButtonStyle buttonStyle = ButtonStyle.DEFAULT;
                int color_border = ColorPalette.outline;
                buttonStyle.getClass();
                icon2 = BitmapUtils.composeIcon(icon2, buttonStyle, color_border);
            }
        }
        GeoDataStyle geoDataStyle = new GeoDataStyle();
        geoDataStyle.b(iconUrl, -1, 0.0f, scale);
        boolean validName = AppHelper.isValid(iconUrl);
        String str = iconUrl;
        // The label lets the special-name matches below skip all remaining checks with break
        // iconType.
        iconType:
        if (validName) {
            FileUtils fileUtils = FileUtils.INSTANCE;
            String fileName = FileUtils.getFileName(str);
            // The "_hscc" test uses the file name without its extension.
            if (FileUtils.removeExtension(fileName).endsWith("_hscc")) {
                geoDataStyle.c(2);
            } else {
                // ".png" is appended so that names given without an extension match the "z-ico"
                // entries and the name lists below.
                if (!str.endsWith(".png")) {
                    str = str.concat(".png");
                }
                if (str.startsWith("z-")) {
                    switch (str) {
                        case "z-ico02.png":
                        case "z-ico03.png":
                        case "z-ico04.png":
                        case "z-ico07.png":
                        case "z-ico08.png":
                        case "z-ico09.png":
                        case "z-ico12.png":
                        case "z-ico13.png":
                        case "z-ico14.png":
                        case "z-ico17.png":
                        case "z-ico18.png":
                        case "z-ico19.png":
                            geoDataStyle.c(2);
                            break iconType;
                        default:
                            break;
                    }
                } else if (str.equals("osm_bugs_open.png") || str.equals("osm_bugs_closed.png")) {
                    geoDataStyle.c(2);
                    break iconType;
                }
                // Slashes become dashes before the case-insensitive search in the icon name lists.
                // "Flag.png" is excluded even when a list contains it.
                String normalizedName = str.replace("/", "-");
                if (!normalizedName.equalsIgnoreCase("Flag.png") && (AppHelpers.indexOfIgnoreCase(normalizedName, PoiIcons.outdoorIconNames) >= 0 || AppHelpers.indexOfIgnoreCase(normalizedName, PoiIcons.huntingIconNames) >= 0 || AppHelpers.indexOfIgnoreCase(normalizedName, PoiIcons.servicesIconNames) >= 0 || AppHelpers.indexOfIgnoreCase(normalizedName, PoiIcons.commerceIconNames) >= 0 || AppHelpers.indexOfIgnoreCase(normalizedName, PoiIcons.waypointIconNames) >= 0 || AppHelpers.indexOfIgnoreCase(normalizedName, PoiIcons.landmarkIconNames) >= 0 || AppHelpers.indexOfIgnoreCase(normalizedName, PoiIcons.marineIconNames) >= 0 || AppHelpers.indexOfIgnoreCase(normalizedName, PoiIcons.aviationIconNames) >= 0 || AppHelpers.indexOfIgnoreCase(normalizedName, PoiIcons.navaidIconNames) >= 0 || AppHelpers.indexOfIgnoreCase(normalizedName, PoiIcons.contactIconNames) >= 0 || AppHelpers.indexOfIgnoreCase(normalizedName, PoiIcons.dogIconNames) >= 0 || AppHelpers.indexOfIgnoreCase(normalizedName, PoiIcons.letterIconNames) >= 0 || AppHelpers.indexOfIgnoreCase(normalizedName, PoiIcons.numberIconNames) >= 0)) {
                    geoDataStyle.c(2);
                }
            }
        }
        // With a null bitmap, d returns at once, so the style keeps its name and scale but gets no
        // IconStyle bitmap.
        d(geoDataStyle, icon2, true);
        return geoDataStyle;
    }

    /**
     * Returns null for a null style or a style without IconStyle. When no bitmap is attached yet,
     * it loads one from the style's icon name and attaches it through d; the result can still be
     * null if loading fails.
     */
    @Nullable public static Bitmap c(@Nullable GeoDataStyle geoDataStyle) {
        String iconName;
        if (geoDataStyle == null || geoDataStyle.c == null) {
            return null;
        }
        IconStyle iconStyle = geoDataStyle.c;
        iconStyle.getClass();
        if (iconStyle.f != null) {
            IconStyle iconStyle2 = geoDataStyle.c;
            iconStyle2.getClass();
            return iconStyle2.f;
        }
        iconName = geoDataStyle.a();
        if (iconName != null && iconName.length() != 0) {
            Bitmap icon2 = PoiIcons.getIcon2(iconName, null, true);
            if (icon2 != null) {
                d(geoDataStyle, icon2, true);
            }
        }
        IconStyle iconStyle3 = geoDataStyle.c;
        iconStyle3.getClass();
        return iconStyle3.f;
    }

    public static void d(@Nullable GeoDataStyle geoDataStyle, @Nullable Bitmap iconBitmap, boolean updateScale) {
        if (geoDataStyle == null || iconBitmap == null) {
            return;
        }
        // The IconStyle is created on demand so the fields below can be written.
        if (geoDataStyle.c == null) {
            geoDataStyle.c = new IconStyle();
        }
        IconStyle iconStyle = geoDataStyle.c;
        iconStyle.getClass();
        // oversized bitmaps are scaled down to the icon size
        if (iconBitmap.getWidth() > BitmapUtils.iconSize * 1.5f) {
            iconBitmap = BitmapUtils.scaleToWidth(BitmapUtils.iconSize, iconBitmap);
        } else if (iconBitmap.getHeight() > BitmapUtils.iconSize * 1.5f) {
            int scaledWidth = iconBitmap.getWidth() * BitmapUtils.iconSize / iconBitmap.getHeight();
            iconBitmap = BitmapUtils.scaleToWidth(scaledWidth, iconBitmap);
        }
        iconStyle.f = iconBitmap;
        IconStyle iconStyle2 = geoDataStyle.c;
        iconStyle2.getClass();
        Bitmap bitmap = iconStyle2.f;
        bitmap.getClass();
        IconStyle iconStyle3 = geoDataStyle.c;
        iconStyle3.getClass();
        // C and D record the size of the stored bitmap after any resizing.
        iconStyle3.C = bitmap.getWidth();
        IconStyle iconStyle4 = geoDataStyle.c;
        iconStyle4.getClass();
        iconStyle4.D = bitmap.getHeight();
        // E is the average of the button size divided by C and by D, times IconStyle.b. For
        // example, button size 60, a 30×20 bitmap and b = 1 give (2 + 3) / 2 = 2.5.
        if (updateScale) {
            String defaultIcon = PoiIcons.defaultIconName;
            ButtonStyle buttonStyle = ButtonStyle.DEFAULT;
            int buttonSize = buttonStyle.getSize();
            IconStyle iconStyle5 = geoDataStyle.c;
            iconStyle5.getClass();
            float f10 = iconStyle5.b;
            IconStyle iconStyle6 = geoDataStyle.c;
            iconStyle6.getClass();
            float f11 = ((buttonSize * 1.0f) / iconStyle6.C) * f10;
            IconStyle iconStyle7 = geoDataStyle.c;
            iconStyle7.getClass();
            float f12 = ((buttonSize * 1.0f) / iconStyle7.D) * f10;
            IconStyle iconStyle8 = geoDataStyle.c;
            iconStyle8.getClass();
            iconStyle8.E = (f11 + f12) / 2;
        }
    }

}
