package app.view;

import android.view.View;

/**
 * Small view helpers.
 */
public final class ViewUtils {

    private ViewUtils() {
    }

    /**
     * Check if the view is shown, that is its visibility is VISIBLE. A null view is not visible.
     *
     * @param view view to check, may be null
     * @return true if the view exists and is VISIBLE
     */
    public static boolean isVisible(View view) {
        return view != null && view.getVisibility() == View.VISIBLE;
    }
}
