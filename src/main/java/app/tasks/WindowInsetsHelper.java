package app.tasks;

import android.view.View;
import android.view.WindowInsets;

/**
 * Platform calls of API 29 kept apart from their callers.
 */
public final class WindowInsetsHelper {

    private WindowInsetsHelper() {
    }

    /** A builder of empty window insets. */
    public static WindowInsets.Builder newBuilder() {
        return new WindowInsets.Builder();
    }

    /** Sets the view's visibility without notifying listeners, as transitions need. */
    public static void setTransitionVisibility(int flags, View view) {
        view.setTransitionVisibility(flags);
    }
}
