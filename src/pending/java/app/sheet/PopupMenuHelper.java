/*
 * Looks up two PopupWindow methods by reflection once, at class load, and keeps each as a static
 * Method, which is null when the lookup failed. The constructor builds a focusable PopupWindow in
 * the popupMenuStyle, reads its width bounds from dimension resources, sets a 56dp default icon
 * size and reads its x and y offsets from styled attributes.
 */
package app.sheet;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.PopupWindow;

import com.dradenia.gis.t4gis.R;
import com.dradenia.kmp.logger.ILogger;
import com.dradenia.kmp.logger.LogCategory;
import com.dradenia.kmp.logger.Logger;
import com.dradenia.kmp.logger.LoggerDefault;

import java.lang.reflect.Method;

import app.common.ResourceStrings;
import app.common.ScreenMetrics;
import app.list.ItemAdapter;
import app.styles.StyleableAttrs;

public final class PopupMenuHelper {
    public static final Method setClipToScreenEnabledMethod;
    public static final Method getMaxAvailableHeightMethod;

    static {
        ILogger defaultLogger = LoggerDefault.INSTANCE;
        Method method = null;
        try {
            method = PopupWindow.class.getDeclaredMethod("setClipToScreenEnabled", Boolean.TYPE);
        } catch (NoSuchMethodException e) {
            // The error is logged only when the default category's minimum priority value is 4 or
            // lower, through the configured logger if one is set and otherwise through the default
            // logger.
            if (LogCategory.DEFAULT.minPriority.value <= 4) {
                ILogger logger = Logger.logger;
                (logger == null ? defaultLogger : logger)
                        .logError(Logger.buildTag(LogCategory.DEFAULT, null), "Could not find method setClipToScreenEnabled() on PopupWindow.", null);
            }
        }

        // This stays null when the lookup failed, so any caller must check for null before
        // invoking it.
        setClipToScreenEnabledMethod = method;

        // The variable is reset so that a failed second lookup leaves null here rather than the
        // first Method.
        method = null;
        try {
            method = PopupWindow.class.getDeclaredMethod("getMaxAvailableHeight", View.class, Integer.TYPE, Boolean.TYPE);
        } catch (NoSuchMethodException e) {
            if (LogCategory.DEFAULT.minPriority.value <= 4) {
                ILogger logger = Logger.logger;
                (logger != null ? logger : defaultLogger)
                        .logError(Logger.buildTag(LogCategory.DEFAULT, null), "Could not find method getMaxAvailableHeight(View, int, boolean) on PopupWindow.", null);
            }
        }

        getMaxAvailableHeightMethod = method;
    }

    public final PopupWindow popupWindow;
    public final Context context;
    public final int maxWidth;
    public final int minWidth;
    public final int defaultIconSize;
    public int xOffset;
    public int yOffset;
    public View anchor;
    public ItemAdapter callback;

    public PopupMenuHelper(Context context) {
        this.context = context;
        this.popupWindow = new PopupWindow(context, (AttributeSet)null, R.attr.popupMenuStyle);
        // Mode 1 is PopupWindow.INPUT_METHOD_NEEDED.
        this.popupWindow.setInputMethodMode(1);
        this.popupWindow.setFocusable(true);
        this.maxWidth = ResourceStrings.getDimensionPixelSize(R.dimen.popup_menu_max_width);
        this.minWidth = ResourceStrings.getDimensionPixelSize(R.dimen.popup_menu_min_width);
        this.defaultIconSize = (int)ScreenMetrics.dpToPixels(56.0F);
        TypedArray typedArray = context.obtainStyledAttributes((AttributeSet)null, StyleableAttrs.POPUP_OFFSETS, 0, 0);
        // Indexes 0 and 1 follow the order of POPUP_OFFSETS. The fields are still 0 here, so an
        // unset attribute yields 0.
        this.xOffset = typedArray.getDimensionPixelOffset(0, this.xOffset);
        this.yOffset = typedArray.getDimensionPixelOffset(1, this.yOffset);
        typedArray.recycle();
    }
}
