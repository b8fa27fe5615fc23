package dialog;

import android.content.Context;

import androidx.fragment.app.Fragment;

/**
 * Shows fragments; hands on to {@link app.helper.FragmentHelper}.
 */
public final class FragmentHelper {

    private FragmentHelper() {
    }

    /**
     * Shows the fragment in the activity of the context: a dialog fragment as a dialog, any other
     * fragment over the content (see {@link app.helper.FragmentHelper#showFragment(Fragment, Context)}).
     */
    public static void show(Fragment fragment, Context context) {
        app.helper.FragmentHelper.showFragment(fragment, context);
    }
}
