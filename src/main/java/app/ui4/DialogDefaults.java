package app.ui4;

import app.common.ScreenMetrics;

public abstract class DialogDefaults {
    /**
     * 560 dp is converted to pixels once, when the class first loads.
     */
    public static final int dialogMaxWidth = ((int) ScreenMetrics.dpToPixels(560.0f));

    /**
     * Default width of a dialog window, in pixels: the maximal width.
     */
    public static final int width = dialogMaxWidth;

    /**
     * Maximal width of a dialog window, in pixels.
     */
    public static final int DIALOG_MAX_WIDTH = dialogMaxWidth;
}
