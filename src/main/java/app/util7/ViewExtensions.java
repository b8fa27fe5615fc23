package app.util7;

import android.view.View;

import views.ViewUtils;

/**
 * View size helpers; the work is done by {@link ViewUtils}.
 */
public final class ViewExtensions {

    private ViewExtensions() {
    }

    /** Sets the layout width of the view, in pixels. */
    public static void setWidth(int width, View view) {
        ViewUtils.setWidth(width, view);
    }
}
