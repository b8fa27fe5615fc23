package app.ui4;

/**
 * A screen (fragment or activity) that reports a screen view when it becomes the visible one.
 */
public interface AnalyticsScreen {

    /** What the screen reports when it is shown ("screen_view"); null reports nothing. */
    AnalyticsParams getAnalyticsParams();

    /** Same as {@link #getAnalyticsParams()}. */
    default AnalyticsParams getTrackingScreen() {
        return getAnalyticsParams();
    }
}
