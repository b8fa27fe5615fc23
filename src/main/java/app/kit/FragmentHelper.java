package app.kit;

import android.content.Context;

import androidx.fragment.app.Fragment;

/**
 * Showing fragments and dialogs over an activity; hands on to {@link app.helper.FragmentHelper}.
 */
public final class FragmentHelper {

    private FragmentHelper() {
    }

    /** Shows the fragment (a dialog fragment as a dialog) under the tag. */
    public static void showDialog(Context context, Fragment fragment, String tag) {
        app.helper.FragmentHelper.showFragment(context, fragment, tag);
    }

    /** Shows the fragment (a dialog fragment as a dialog) under its class name. */
    public static void showFragment(Fragment fragment, Context context) {
        app.helper.FragmentHelper.showFragment(fragment, context);
    }
}
