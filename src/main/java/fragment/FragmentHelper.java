package fragment;

import android.content.Context;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

/**
 * Shows fragments and task dialogs; hands on to {@link app.helper.FragmentHelper}.
 */
public final class FragmentHelper {

    private FragmentHelper() {
    }

    /** Shows the fragment in the activity of the context; a dialog fragment as a dialog. */
    public static void show(Fragment fragment, Context context) {
        app.helper.FragmentHelper.showFragment(fragment, context);
    }

    /** Shows the task dialog in the activity of the context under the tag. */
    public static void showTaskDialog(Context context, DialogFragment dialog, String tag) {
        app.helper.FragmentHelper.showDialog(context, dialog, tag);
    }
}
