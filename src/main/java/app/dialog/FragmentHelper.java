package app.dialog;

import android.content.Context;

import androidx.fragment.app.Fragment;

/**
 * Hands on to the fragment helpers in app.helper.FragmentHelper.
 */
public final class FragmentHelper {

    private FragmentHelper() {
    }

    /** Shows the fragment in the activity of the context; a dialog fragment as a dialog. */
    public static void show(Fragment fragment, Context context) {
        app.helper.FragmentHelper.showDialog(fragment, context);
    }
}
