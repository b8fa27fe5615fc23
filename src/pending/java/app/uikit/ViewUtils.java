package app.uikit;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * Hands on to the view factories in app.ui4.ViewUtils.
 */
public final class ViewUtils {

    private ViewUtils() {
    }

    public static LinearLayout createLinearLayout(Context context) {
        return app.ui4.ViewUtils.createLinearLayout(context);
    }
}
