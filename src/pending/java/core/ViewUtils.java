package core;

import android.view.View;

import kotlin.jvm.functions.Function0;

/**
 * View helpers of the map labels; the work is done by {@link app.ui4.ViewUtils}.
 */
public final class ViewUtils {

    private ViewUtils() {
    }

    /** Runs the task on the main thread after the delay in milliseconds, as the helper does. */
    public static void runDelayed(long delayMillis, Function0 task) {
        app.ui4.ViewUtils.runDelayed(delayMillis, task);
    }

    /** Clears the listeners of the views under the view, as the helper does. */
    public static void unbindViews(View view, boolean recursive) {
        app.ui4.ViewUtils.unbindViews(view, recursive);
    }
}
