/*
 * Keeps the display density and screen size in static fields and converts dp values and pixel
 * counts with them. initMetrics fills the fields from a context. Until it runs, width, height and
 * density stay 0, so dpToPixels and getScreenCategory log an error and fall back to fixed guesses,
 * while dpToPixelsChecked throws. Only dpToPixelsSystem ignores these fields and asks the system
 * resources directly.
 */
package app.common;

import android.content.ContextWrapper;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.dradenia.kmp.logger.ILogger;
import com.dradenia.kmp.logger.LogCategory;
import com.dradenia.kmp.logger.Logger;
import com.dradenia.kmp.logger.LoggerDefault;

import java.security.InvalidParameterException;

import app.system.BuildFlags;

public abstract class ScreenMetrics {
    // constants
    public static final double sqrtTwo = Math.sqrt(2.0);

    public static int screenWidth;
    public static int screenHeight;
    public static float density;
    public static int densityDpi;
    public static int densityBucket;
    public static double screenDiagonal = -1.0;
    public static long timestamp;

    /**
     * Maps the exact dpi to a resource qualifier: 120 ldpi, 160 mdpi, 240 hdpi, 320 xhdpi, 480
     * xxhdpi, 640 xxxhdpi. Any other value, such as 420 or an unset 0, also gives mdpi.
     */
    public static final String getDensityQualifier() {
        int i = densityDpi;
        if (i != 120) {
            if (i != 160) {
                if (i != 240) {
                    if (i != 320) {
                        if (i != 480) {
                            if (i != 640) {
                                return "mdpi";
                            }
                            return "xxxhdpi";
                        }
                        return "xxhdpi";
                    }
                    return "xhdpi";
                }
                return "hdpi";
            }
            return "mdpi";
        }
        return "ldpi";
    }

    public static final float dpToPixels(float f) {
        float f2 = density;
        if (f2 == 0.0f) {
            LogCategory category = LogCategory.DEFAULT;
            if (category.minPriority.value <= 6) {
                ILogger logger = Logger.logger;
                (logger == null ? LoggerDefault.INSTANCE : logger)
                        .logError(Logger.createTag(category, null), "getDpPixels(" + f + ")", null);
            }
            // density not known yet, use a rough guess
            return f * 2.0f;
        } else if (f2 * f >= 0.0f) {
            // The result is kept at least one pixel in magnitude, with its sign preserved. With
            // density 2.0, 0.2 dp gives 0.4 and becomes 1.0, and -0.2 dp becomes -1.0. 0 dp also
            // takes this branch and gives 1.0.
            return Math.max(1.0f, f2 * f);
        } else {
            return Math.min(-1.0f, f * f2);
        }
    }

    /** The same conversion as dpToPixels, under the name that other callers use. */
    public static final float dpToPx(float f) {
        return dpToPixels(f);
    }

    /** The same conversion as dpToPixels, under the name that other callers use. */
    public static final float toPixels(float f) {
        return dpToPixels(f);
    }

    /**
     * Unlike dpToPixels, this throws while density is 0 and does not round up to one pixel, so 0.2
     * dp at density 2.0 stays 0.4.
     */
    public static final float dpToPixelsChecked(float f) {
        if (density == 0.0f) {
            throw new InvalidParameterException("getDpPixels(" + f + "), density not yet ready");
        }
        return f * density;
    }

    /**
     * Reads the system density on each call, so it does not depend on initMetrics.
     */
    public static final float dpToPixelsSystem(float value) {
        return value * Resources.getSystem().getDisplayMetrics().density;
    }

    /** The same category as getScreenCategory, under the name that other callers use. */
    public static final ScreenCategory getScreenCategory2() {
        return getScreenCategory();
    }

    /**
     * Chooses the category by total pixel count: under 153600 is SMALL, under 307200 MEDIUM, under
     * 691200 LARGE, under 1555200 XLARGE, and anything else XXLARGE. For example, 1080x2400 gives
     * 2592000, which is XXLARGE. A zero width or height logs an error and returns MEDIUM.
     */
    public static final ScreenCategory getScreenCategory() {
        int i = screenWidth;
        if (i != 0) {
            int i2 = screenHeight;
            if (i2 != 0) {
                int i3 = i * i2;
                if (i3 < 307200) {
                    return 153600 <= i3 ? ScreenCategory.MEDIUM : ScreenCategory.SMALL;
                }
                if (i3 < 691200) {
                    return ScreenCategory.LARGE;
                }
                if (i3 < 1555200) {
                    return ScreenCategory.XLARGE;
                }
                return ScreenCategory.XXLARGE;
            }
        }
        LogCategory category = LogCategory.DEFAULT;
        if (category.minPriority.value <= 6) {
            ILogger logger = Logger.logger;
            (logger == null ? LoggerDefault.INSTANCE : logger)
                    .logError(Logger.createTag(category, null), "getScreenCategory(), system not yet ready!", null);
        }
        return ScreenCategory.MEDIUM;
    }

    public static final boolean isLandscape() {
        // A square screen, or an unset 0x0 one, does not count as landscape.
        return screenWidth > screenHeight;
    }

    public static final void initMetrics(ContextWrapper context) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        density = displayMetrics.density;
        densityDpi = displayMetrics.densityDpi;
        Object systemService = context.getSystemService("window");
        WindowManager windowManager = (WindowManager) systemService;
        // Where supported, the size comes from the current window bounds; otherwise it is the real
        // size of the default display.
        if (BuildFlags.supportsWindowMetrics) {
            Rect bounds = windowManager.getCurrentWindowMetrics().getBounds();
            screenWidth = bounds.width();
            screenHeight = bounds.height();
        } else {
            Point point = new Point();
            windowManager.getDefaultDisplay().getRealSize(point);
            screenWidth = point.x;
            screenHeight = point.y;
        }
        // screen diagonal in inches
        double pow = Math.pow((double) screenWidth / densityDpi, 2.0);
        double pow2 = Math.pow((double) screenHeight / densityDpi, 2.0);
        // Example: 1080x2400 at 480 dpi gives 2.25 and 5.0 inches, so the diagonal is
        // sqrt(30.0625), about 5.48.
        screenDiagonal = Math.sqrt(pow2 + pow);
    }
}
