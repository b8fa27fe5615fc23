package app.dialogs

import android.content.Context
import androidx.fragment.app.Fragment
import app.helper.FragmentHelper

/** Showing dialog fragments over an activity; hands on to [FragmentHelper.showFragment]. */
object DialogHelper {

    /** Shows the fragment (a dialog fragment as a dialog) under the tag. */
    @JvmStatic
    fun showDialog(context: Context?, fragment: Fragment, tag: String?) {
        FragmentHelper.showFragment(context, fragment, tag)
    }

    /** Shows the fragment (a dialog fragment as a dialog) in the activity of the context. */
    @JvmStatic
    fun show(fragment: Fragment, context: Context?) {
        FragmentHelper.showFragment(fragment, context)
    }
}
