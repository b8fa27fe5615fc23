/*
 * A View whose mode, fixed in the constructor, decides which of its two overrides departs from
 * platform behavior. For any mode value other than 0 or 1, both overrides defer to the superclass.
 */
package app.settings.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

import com.dradenia.kmp.logger.ILogger;
import com.dradenia.kmp.logger.LogCategory;
import com.dradenia.kmp.logger.Logger;
import com.dradenia.kmp.logger.LoggerDefault;

/**
 * Placeholder view. In mode 0 it only reports a missing image when drawn,
 * in mode 1 it reports no system UI visibility flags.
 */
public final class PlaceholderView extends View {

    /**
     * Mode 0 changes only onDraw, and mode 1 changes only getWindowSystemUiVisibility.
     */
    public final int mode;

    public PlaceholderView(Context context, int mode) {
        super(context);
        this.mode = mode;
    }

    @Override
    public int getWindowSystemUiVisibility() {
        switch (mode) {
            default:
                return super.getWindowSystemUiVisibility();

            case 1:
                // Reports no visibility flags, whatever the superclass would return for the
                // window.
                return 0;
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        switch (mode) {
            default:
                super.onDraw(canvas);
                break;

            // Nothing is drawn. The warning goes to the global logger when one is set, otherwise
            // to the default logger.
            case 0: {
                // no image to draw
                LogCategory category = LogCategory.DEFAULT;
                if (category.minPriority.value <= 5) {
                    ILogger logger = Logger.logger;
                    (logger == null ? LoggerDefault.INSTANCE : logger)
                            .logWarning(Logger.buildTag(category, "SeekBarPreference"),
                                    "onDraw(" + canvas + "), image:null, not valid", null);
                }
                break;
            }
        }
    }
}
