package app.ui4;

import app.common.ScreenMetrics;

public abstract class DialogDefaults {
    /**
     * 560 dp is converted to pixels once, when the class first loads.
     */
    public static final int dialogMaxWidth = ((int) ScreenMetrics.dpToPixels(560.0f));
}
