/*
 * Static helpers for Android color ints and the bitmaps, paints and text spans that use them. They
 * convert colors to hex and parse strings back, pick contrasting text colors, tint and average
 * bitmaps, build swatch bitmaps, and set up text and line paints. Entries of materialColors are
 * reached by index through getBs381Color and randomColor. Besides the static palettes and
 * filterPaint, two pieces of state outlive a call: the lazily built named color map, which only
 * the last step of parseColorOrDefault consults, and the reusable pixelBuffer, which checkPixels
 * fills and hands to a check under a lock.
 */
package app.colors;

import android.graphics.PorterDuffColorFilter;
import android.graphics.PorterDuff;
import android.graphics.ColorFilter;

import kotlin.text.StringsKt;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;

import com.dradenia.gis.t4gis.R;
import com.dradenia.kmp.logger.ILogger;
import com.dradenia.kmp.logger.LogCategory;
import com.dradenia.kmp.logger.Logger;
import com.dradenia.kmp.logger.LoggerDefault;

import app.common.ScreenMetrics;
import imaging.AppUtils;
import app.request.SynchronizedLazy;
import checks.PixelCheck;
import kotlin.jvm.functions.Function1;
import names.ColorNameMap;
import spans.SpanUtils;

import java.util.Arrays;

/**
 * Wrapper for easier work with colors.
 */
public final class ColorUtils {

    /**
     * Shared buffer for reading bitmap pixels.
     */
    public static int[] pixelBuffer;

    /**
     * checkPixels synchronizes on the instance it is called on, so calls made through this one
     * instance take turns using pixelBuffer.
     */
    public static final ColorUtils INSTANCE = new ColorUtils();

    /**
     * Lazily created map of named colors.
     */
    public static final SynchronizedLazy namedColors = new SynchronizedLazy(new ColorInitializer(3));

    /**
     * Basic colors.
     */
    public static final int[] basicColors = new int[]{
            -16777216,
            -1,
            -16777001,
            -16776961,
            -2686976,
            -65536,
            -2686761,
            -65281,
            -16722176,
            -16711936,
            -16721961,
            -16711681,
            -2631936,
            -256,
            -2631721
    };

        /**
         * List of available Bs381 colors.
         */
        public static final int[] materialColors = new int[]{
            -7028820,
            -10775919,
            -12883847,
            -14267010,
            -14733225,
            -14014403,
            -12946519,
            -15255943,
            -14920064,
            -13877643,
            -7551557,
            -8868414,
            -12621699,
            -14726303,
            -10516287,
            -14395217,
            -5781781,
            -10182486,
            -11566651,
            -4470363,
            -4401008,
            -6897819,
            -9860281,
            -11839703,
            -11502278,
            -9801679,
            -11972038,
            -12696016,
            -12555736,
            -13413573,
            -14334926,
            -12416156,
            -11578815,
            -12282786,
            -12096948,
            -7354733,
            -7891366,
            -9917577,
            -11506862,
            -8482962,
            -9736358,
            -10527669,
            -11579080,
            -70652,
            -67229,
            -67222,
            -6393031,
            -11777476,
            -8688817,
            -201322,
            -135046,
            -141050,
            -210936,
            -604048,
            -2380720,
            -2836099,
            -137466,
            -724803,
            -661599,
            -67905,
            -70744,
            -4480118,
            -1122395,
            -1781869,
            -5068920,
            -9153489,
            -10730962,
            -5739479,
            -5729929,
            -8103091,
            -11121849,
            -5876927,
            -8175061,
            -8960976,
            -806261,
            -10010566,
            -9880769,
            -10407111,
            -270634,
            -1531486,
            -4354218,
            -8832718,
            -7513279,
            -10925762,
            -2280416,
            -3924958,
            -3006933,
            -7661006,
            -12117215,
            -6804137,
            -1080290,
            -2280156,
            -287738,
            -1813213,
            -899050,
            -6248022,
            -4276040,
            -8748149,
            -5919336,
            -6640993,
            -9735049,
            -12432301,
            -9473436,
            -11379883,
            -10520958,
            -7431268,
            -9669769,
            -10062493,
            -11116188,
            -14144721,
            -11644075,
            -5654599,
            -9998474,
            -8678493,
            -7827059,
            -7300462,
            -4795444,
            -9549195,
            268212876
    };

        /**
         * List of accent colors.
         */
        public static final int[] accentColors = new int[]{
            -19712,
            -8372619,
            -38912,
            -5849641,
            -4128736,
            -3235230,
            -8294298,
            -16745164,
            -625010,
            -16755830,
            -34212,
            -11323526,
            -29184,
            -5035951,
            -735232,
            -8447987,
            -7099904,
            -10931435,
            -968173,
            -14472170
    };

    /**
     * Paint object with bitmap filtering enabled.
     */
    public static final Paint filterPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    static {
        // Bitmap filtering smooths bitmaps scaled while drawn with this paint; the static block
        // runs when the class loads, before any caller can reach the paint.
        filterPaint.setFilterBitmap(true);
    }

    /**
     * Init paints for text drawing.
     *
     * @param px Text paint
     * @param ps Stroke paint
     * @param pc Paints color
     * @param psc Paints stroke color
     */
    public static void initTextPaints(Paint px, Paint ps, int pc, int psc) {
        // init paints for text drawing
        px.setAntiAlias(true);
        px.setColor(pc);
        px.setTypeface(Typeface.DEFAULT_BOLD);
        ps.setAntiAlias(true);
        // Only the stroke paint is switched to STROKE style, with a width of 4dp converted to
        // pixels, while the text paint keeps its current style. Both get the bold default typeface
        // so the outline and the fill follow the same glyph shapes.
        ps.setStyle(Paint.Style.STROKE);
        ps.setColor(psc);
        ps.setStrokeWidth(ScreenMetrics.dpToPixels(4.0F));
        ps.setTypeface(Typeface.DEFAULT_BOLD);
    }

    public static void appendIconSpan(SpannableStringBuilder ssb, int iconId, int tintColor) {
        // prepare drawable
        IconBuilder ib = new IconBuilder();
        ib.iconRes = -1;
        // An id of 0 falls back to R.drawable.var_empty, so a missing icon still yields a span.
        ib.iconRes = iconId != 0 ? iconId : R.drawable.var_empty;
        Drawable drw = ib.build();
        // The drawable's bounds are scaled to IconSizes.smallSize before the span takes it, which
        // fixes the icon's drawn size.
        AppUtils.scaleDrawableBounds(drw, IconSizes.smallSize);

        // prepare and set span
        CacheUtils span = new CacheUtils(drw, tintColor);
        // pos is read before the append, so the span covers exactly the one new space, the range
        // [pos, pos+1). Flag 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so text appended later right
        // after the space does not widen the span.
        int pos = ssb.length();
        ssb.append(" ");
        ssb.setSpan(span, pos, ssb.length(), 33);
    }

    /**
     * Same as {@link #appendIconSpan(SpannableStringBuilder, int, int)}.
     */
    public static void appendIcon(SpannableStringBuilder ssb, int iconId, int tintColor) {
        appendIconSpan(ssb, iconId, tintColor);
    }

    /**
     * Append styled text. Bits of the mask replace the given values by defaults.
     */
    public static void appendSpanned(SpannableStringBuilder ssb, CharSequence text, float relSize, int color, int defaultsMask) {
        // Mask bits: 4 forces the relative size to 1.0, 16 forces the color to 0, and 32 turns
        // bold off. Other bits have no effect here. Example: mask 96 (64|32) keeps relSize and
        // color but appends the text without bold.
        float size = (defaultsMask & 4) != 0 ? 1.0f : relSize;
        int textColor = (defaultsMask & 16) != 0 ? 0 : color;
        boolean bBold = (defaultsMask & 32) == 0;
        SpanUtils.appendStyledText(ssb, text, size, null, 0, textColor, bBold, false);
    }

    // --- maps: short form of appendSpanned ---

    /**
     * Append styled text with the given size and color; the further styles keep their defaults
     * (the same mask 96 that the full-form callers pass for them).
     */
    public static void appendSpanned(SpannableStringBuilder ssb, CharSequence text, float relSize, int color) {
        appendSpanned(ssb, text, relSize, color, 96);
    }

    /**
     * Append styled text with the given size; the color keeps its default (0, mask bit 16) and
     * the further styles theirs (mask 96), as in the form above.
     */
    public static void appendSpanned(SpannableStringBuilder ssb, CharSequence text, float relSize) {
        // Mask 112 (16|96) clears bold and sets the color to 0, but bit 4 stays clear, so relSize
        // is still applied.
        appendSpanned(ssb, text, relSize, 0, 16 | 96);
    }

    /**
     * Builds a new ARGB_8888 bitmap of the same size and only reads the source. A pixel whose
     * exact ARGB value matches an entry of processColors is copied unchanged, and every other
     * pixel takes the RGB of toColor. With preseveAlpha the alpha comes from the original pixel,
     * otherwise from toColor. A null processColors tints every pixel.
     */
    public static Bitmap tintBitmap(Bitmap src, int toColor, boolean preseveAlpha, int[] processColors) {
        // prepare empty bitmap of same size
        int w = src.getWidth();
        int h = src.getHeight();
        Bitmap newBmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);

        // read old pixels
        int[] pixels = new int[w * h];
        // The stride equals the width, so row y starts at index y*w of the array.
        src.getPixels(pixels, 0, src.getWidth(), 0, 0, src.getWidth(), src.getHeight());

        // now tint all pixels, except the listed colors
        out: for (int a = 0; a < pixels.length; a++) {
            if (processColors != null) {
                for (int skipColor : processColors) {
                    if (skipColor == pixels[a]) {
                        // The labeled continue keeps the pixel as read and moves to the next
                        // pixel; a plain continue would only advance the inner loop.
                        continue out;
                    }
                }
            }
            // Example: toColor 0x80FF0000 on pixel 0xFF123456 gives 0xFFFF0000 with preseveAlpha
            // and 0x80FF0000 without it. The unsigned shift >>> 24 keeps alpha in 0..255 even when
            // the high bit is set.
            pixels[a] = Color.argb(preseveAlpha ? pixels[a] >>> 24 : toColor >>> 24, red(toColor), green(toColor), toColor & 255);
        }

        // add pixels to bitmap
        newBmp.setPixels(pixels, 0, newBmp.getWidth(), 0, 0, newBmp.getWidth(), newBmp.getHeight());
        return newBmp;
    }

    /**
     * Draws on a square whose side is 48dp in pixels, held in radius. The upper-right triangle
     * above the main diagonal is filled with backColor, and the icon then goes into the top-right
     * quadrant. The builder's style is set to SWATCH, and the caller's builder keeps that style
     * afterwards.
     */
    public static Bitmap makeSwatchBitmap(IconBuilder iconBuilder, int backColor) {
        // init context
        int radius = (int) ScreenMetrics.dpToPixels(48.0F);
        Bitmap bitmap = Bitmap.createBitmap(radius, radius, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);


        // draw diagonal split
        Path path = new Path();
        // A new path starts at the origin, so the three lineTo calls trace (0,0), (radius,0),
        // (radius,radius) and back to (0,0), the triangle above the diagonal.
        path.lineTo(radius, 0.0f);
        path.lineTo(radius, radius);
        path.lineTo(0.0f, 0.0f);

        // paint the triangle with background color
        Paint paintTriangle = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintTriangle.setStyle(Paint.Style.FILL);
        paintTriangle.setColor(backColor);

        canvas.drawPath(path, paintTriangle);

        // draw icon
        iconBuilder.style = ButtonStyle.SWATCH;
        Bitmap icon = iconBuilder.buildBitmap();
        int pad = (int) ScreenMetrics.dpToPixels(2.0F);
        // The icon is scaled into the top-right quadrant inset by pad on every side. Example: with
        // radius 96 and pad 4 the destination is (52, 4, 92, 44).
        canvas.drawBitmap(icon, new Rect(0, 0, icon.getWidth(), icon.getHeight()), new Rect((radius / 2) + pad, pad, radius - pad, (radius / 2) - pad), null);

        return bitmap;
    }

    public static Bitmap loadIconBitmap(int iconRes) {
        // The swatch triangle uses ColorPalette.background as read at call time.
        int backColor = ColorPalette.background;

        // create builder with icon
        IconBuilder builder = new IconBuilder();
        builder.iconRes = -1;
        // Same fallback as appendIconSpan: an id of 0 becomes R.drawable.var_empty.
        builder.iconRes = iconRes != 0 ? iconRes : R.drawable.var_empty;

        // and generate bitmap
        return ColorUtils.makeSwatchBitmap(builder, backColor);
    }

    /**
     * Writes all eight hex digits of the ARGB value in upper case, alpha first, filling the array
     * from the lowest nibble backwards. Values 0..9 map to '0'..'9' (48+n) and 10..15 map to
     * 'A'..'F' (55+n). Example: 0xFF00A0C8 gives "FF00A0C8", or "#FF00A0C8" with hashPrefix. The
     * sign bits that >>= shifts in never reach the output because only eight nibbles are read.
     */
    public static String toHexString(int color, boolean hashPrefix) {
        char[] markup = new char[8];
        int short_ = color;
        for (int a = 0; a < 8; a++) {
            markup[7 - a] = (char) ((short_ & 15) < 10 ? (short_ & 15) + 48 : (short_ & 15) + 55);
            short_ >>= 4;
        }
        String hex = new String(markup);
        return hashPrefix ? '#' + hex : hex;
    }

    /**
     * Averages red, green and blue over a grid of every third column and every third row, read one
     * pixel at a time with getPixel. Pixels with alpha below 50 are skipped. With filterColorful a
     * pixel counts only if its red differs by more than 10 from both green and blue, which drops
     * grays and any pixel whose red is close to green or to blue.
     */
    public static int averageColor(Bitmap bm, boolean filterColorful) {
        int a;
        // A null or empty bitmap returns -16777216 without sampling.
        if (bm == null || bm.getWidth() == 0 || bm.getHeight() == 0) {
            return -16777216;
        }
        long sumR = 0;
        long sumG = 0;
        long sumB = 0;

        long count = 0;
        int w = bm.getWidth();
        int h = bm.getHeight();
        for (a = 0; a < w; a += 3) {
            int b = 0;
            while (b < h) {
                int pixel = bm.getPixel(a, b);

                // ignore transparent pixels
                if (pixel >>> 24 < 50) {
                    b += 3;
                } else {

                    // with filtering, count only colorful pixels
                    int r = red(pixel);
                    int g = green(pixel);
                    int bb = pixel & 255;
                    // Example: (200, 100, 50) counts because both differences exceed 10, while
                    // (120, 115, 30) does not because red and green differ by only 5.
                    if (((r - g > 10 || r - g < -10) && (r - bb > 10 || r - bb < -10)) || !filterColorful) {
                        count++;
                        sumR += (long) r;
                        sumG += (long) g;
                        sumB += (long) bb;
                    }
                    b += 3;
                }
            }
        }

        // When no pixel qualified the result is -1. Otherwise each channel is the truncated
        // integer mean, returned opaque by Color.rgb. The sums are longs, so pixel counts from any
        // int-sized bitmap cannot overflow them.
        return count == 0 ? -1 : Color.rgb((int) (sumR / count), (int) (sumG / count), (int) (sumB / count));
    }

    /**
     * Returns materialColors[colorIndex] for an index in [0, length). Any other index, negative or
     * too large, logs a warning and falls back to the first entry.
     */
    public static int getBs381Color(int colorIndex) {
        if (colorIndex >= 0) {
            int[] iArr = materialColors;
            if (colorIndex < iArr.length) {
                return iArr[colorIndex];
            }
        }

        LogCategory category = LogCategory.DEFAULT;
        // The warning is built and sent only when the DEFAULT category's minimum priority value is
        // at most 5. With no logger installed, LoggerDefault.INSTANCE receives it.
        if (category.minPriority.value <= 5) {
            ILogger logger = Logger.logger;
            (logger == null ? LoggerDefault.INSTANCE : logger)
                    .logWarning(Logger.buildTag(category, null),
                    "getColorBs381(" + colorIndex + "), required index out of range [0;" + materialColors.length + "]", null);
        }
        return materialColors[0];
    }

    public static int randomColor() {
        // Math.random() lies in [0,1), so the truncated product lies in [0, length-1] and never
        // takes the out-of-range branch of getBs381Color.
        return getBs381Color((int) (Math.random() * ((double) materialColors.length)));
    }

    /**
     * Shifts the channel down and keeps its 8 bits. Blue has no helper and is read inline as color
     * & 255 throughout the class.
     */
    public static int red(int color) {
        return (color >> 16) & 255;
    }

    public static int green(int color) {
        return (color >> 8) & 255;
    }

    public static int brighten(int color) {
        // Doubles each color channel, clamped at 255, and keeps alpha. Example: red 100 becomes
        // 200, red 200 becomes 255 instead of 400, and black stays black.
        return Color.argb(color >>> 24, Math.min(255, 2 * red(color)), Math.min(255, 2 * green(color)), Math.min(255, 2 * (color & 255)));
    }

    public static int invert(int color) {
        // Each channel becomes 255 minus itself while alpha is kept, so inverting twice returns
        // the input.
        return Color.argb(color >>> 24, 255 - red(color), 255 - green(color), 255 - (color & 255));
    }

    public static String toHexWithoutHash(int color, boolean addHash) {
        // substring(2) drops the two alpha digits and leaves RRGGBB. Example: 0x80FF8800 gives
        // "FF8800", or "#FF8800" with addHash.
        String substring = toHexString(color, false).substring(2);
        return addHash ? '#' + substring : substring;
    }

    /**
     * Filter that paints the color over the drawable in the blending mode.
     */
    public static ColorFilter createColorFilter(int color, PorterDuff.Mode mode) {
        return new PorterDuffColorFilter(color, mode);
    }

    /**
     * Same as {@link #withAlpha(int, int)}.
     */
    public static int setAlphaComponent(int color, int alpha) {
        return withAlpha(color, alpha);
    }

    public static int withAlpha(int color, int alpha) {
        // Keeps the RGB of color and replaces its alpha, which is expected in 0..255.
        return Color.argb(alpha, red(color), green(color), color & 255);
    }

    /**
     * Picks whichever of the palette's light and dark colors has the higher contrast ratio against
     * color, and a tie goes to darkColor. androidx calculateContrast rejects a translucent
     * background, and forcing full alpha on the palette colors too compares all of them as opaque.
     * The returned palette value keeps its own alpha.
     */
    public static int contrastingColor(int color) {
        int lightColor = ColorPalette.lightColor;
        int darkColor = ColorPalette.darkColor;
        int opaqueColor = color | 0xff000000;
        double lightContrast = androidx.core.graphics.ColorUtils.calculateContrast(lightColor | 0xff000000, opaqueColor);
        if (androidx.core.graphics.ColorUtils.calculateContrast(darkColor | 0xff000000, opaqueColor) >= lightContrast) {
            return darkColor;
        }
        return lightColor;
    }

    /**
     * Unlike contrastingColor, no contrast ratio is computed. The choice rests only on
     * isLightColor, giving dark text for light colors.
     */
    public static int textColorFor(int color) {
        int lightColor = ColorPalette.lightColor;
        int darkColor = ColorPalette.darkColor;
        if (isLightColor(color)) {
            return darkColor;
        }
        return lightColor;
    }

    public static SpannableStringBuilder bitmapWithText(Bitmap bitmap, CharSequence text) {
        // prepare bitmap
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        // The bitmap is wrapped in a drawable scaled to IconSizes.smallSize and appended as an
        // image span, and a space then separates it from the text.
        SpanUtils.appendImageDefault(ssb, AppUtils.createScaledDrawable(IconSizes.smallSize, bitmap), null, 0);

        // prepare label
        ssb.append(" ").append(text);

        // return label
        return ssb;
    }

    public static SpannableStringBuilder toColoredText(CharSequence text) {
        return SpanUtils.buildStyledText(text, ColorPalette.highlight);
    }

    /**
     * The color goes through toHexString with a hash, so the font attribute carries all eight
     * digits as #AARRGGBB, and the text is wrapped in a bold tag.
     */
    public static String toHtmlColoredText(int color, String str) {
        Object[] objArr = new Object[]{toHexString(color, true), str};
        return String.format("<font color=\"%s\"><b>%s</b></font>", Arrays.copyOf(objArr, objArr.length));
    }

    public static boolean isLightColor(int color) {
        int gray = (int) (((((double) red(color)) * 0.299d) + (((double) green(color)) * 0.587d)) + (((double) (color & 255)) * 0.114d));

        float[] hsv = new float[3];
        android.graphics.Color.RGBToHSV(red(gray), green(gray), gray & 255, hsv);
        return ((double) hsv[2]) * 255.0d > 186;
    }

    public static int parseColor(int defaultColor, String clrStr) {
        return parseColorOrDefault(defaultColor, clrStr);
    }

    /**
     * Tries, in order: Color.parseColor on the string as given, then the same string with '#'
     * prepended if it lacks one, then a lookup in the named color map by the code without '#'.
     * Each failure is swallowed and the next step is tried. When all of them fail, a warning is
     * logged and defaultColor is returned. An empty string returns defaultColor at once, without a
     * warning. Example: "00ff00" fails the first parse and succeeds as "#00ff00".
     */
    public static int parseColorOrDefault(int defaultColor, String clrStr) {
        if (clrStr.length() == 0) {
            return defaultColor;
        }
        try {
            return Color.parseColor(clrStr);
        } catch (Exception e) {
            String code = clrStr;

            // check if there is hash present
            if (!StringsKt.startsWith(clrStr, "#", false)) {
                code = "#".concat(clrStr);
                try {
                    return Color.parseColor(code);
                } catch (Exception e2) {
                }
            }

            // check color code
            try {
                // The first getValue call builds the map. A null result falls through to the
                // warning, as does any exception raised while building the map, casting or looking
                // up.
                Integer color = (Integer) ((ColorNameMap) namedColors.getValue())
                        .get(StringsKt.startsWith(code, "#", false) ? code.substring(1) : code);
                if (color != null) {
                    return color;
                }
            } catch (Exception e3) {
            }

            LogCategory category = LogCategory.DEFAULT;
            if (category.minPriority.value <= 5) {
                ILogger logger = Logger.logger;
                (logger == null ? LoggerDefault.INSTANCE : logger)
                        .logWarning(Logger.buildTag(category, null),
                        "parseColor(" + clrStr + ", " + defaultColor + "), unable to parse color, using 'default'", null);
            }
        }
        return defaultColor;
    }

    /**
     * The outline paint is 2dp wider than the line paint, so it reaches 1dp past each edge of a
     * line drawn along the same path.
     */
    public static void initLinePaints(Paint paint, Paint strokePaint, int color, int strokeColor, float width) {
        paint.setAntiAlias(true);
        Paint.Style style = Paint.Style.STROKE;
        paint.setStyle(style);
        paint.setColor(color);
        paint.setStrokeWidth(width);
        strokePaint.setAntiAlias(true);
        strokePaint.setStyle(style);
        strokePaint.setColor(strokeColor);
        strokePaint.setStrokeWidth(ScreenMetrics.dpToPixels(2.0F) + width);
    }

    public static void setupStrokePaintsDefault(Paint paint, Paint strokePaint, int color, int strokeColor) {
        // The default line width is 2dp, which makes the outline paint 4dp wide.
        initLinePaints(paint, strokePaint, color, strokeColor, ScreenMetrics.dpToPixels(2.0F));
    }

    /**
     * Read all pixels of the bitmap into the shared buffer and pass them to the check.
     */
    public final boolean checkPixels(Bitmap bitmap, Function1 check) {
        // The lock on this instance covers allocation, reading and the check itself. The buffer is
        // reused and reallocated only when the pixel count changes, so consecutive bitmaps of
        // equal area share one array.
        boolean result;
        synchronized (this) {
            int[] buffer = pixelBuffer;
            if (buffer == null || buffer.length != bitmap.getWidth() * bitmap.getHeight()) {
                pixelBuffer = new int[bitmap.getWidth() * bitmap.getHeight()];
            }
            bitmap.getPixels(pixelBuffer, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
            // The check receives the shared array itself and runs under the lock. Its result is
            // cast to Boolean and unboxed. The next call reuses the same array, so the check
            // should not keep it.
            result = (Boolean) check.invoke(pixelBuffer);
        }
        return result;
    }

    /**
     * Cheap test first: a zero-sized bitmap, or one whose top-left or bottom-right pixel has any
     * alpha, returns false without reading the whole bitmap. Only after both corners pass is every
     * pixel handed to PixelCheck(14) through checkPixels.
     */
    public final boolean isTransparentIcon(Bitmap bitmap) {
        // both opposite corners have to be fully transparent
        if (bitmap.getWidth() != 0 && bitmap.getHeight() != 0 && bitmap.getPixel(0, 0) >>> 24 == 0
                && bitmap.getPixel(bitmap.getWidth() - 1, bitmap.getHeight() - 1) >>> 24 == 0) {
            return checkPixels(bitmap, new PixelCheck(14));
        }
        return false;
    }
}
