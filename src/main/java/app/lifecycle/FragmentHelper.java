package app.lifecycle;

import android.app.Activity;

import uiutils.UiUtils;

/**
 * Activity checks under the name ContentFileUtils calls before it shows the storage-access
 * warning on the current activity.
 */
public final class FragmentHelper {
    private FragmentHelper() {
    }

    /** Whether the activity exists and is neither finishing nor destroyed (UiUtils.isActivityValid). */
    public static boolean isAttached(Activity activity) {
        return UiUtils.INSTANCE.isActivityValid(activity);
    }
}
