package app.helper

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.view.View
import android.view.ViewGroup
import androidx.core.app.ActivityCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager

object FragmentHelper {

    /**
     * Content root view of the activity (`android.R.id.content`), the frame that holds the
     * activity's layout (a view group).
     */
    @JvmStatic
    fun contentView(activity: Activity): ViewGroup {
        return ActivityCompat.requireViewById<ViewGroup>(activity, android.R.id.content)
    }

    /**
     * Content root of the activity as a view group.
     */
    @JvmStatic
    fun getContentView(activity: Activity): ViewGroup = contentView(activity) as ViewGroup

    /**
     * The fragment activity behind the context (unwrapping context wrappers), or `null`.
     */
    @JvmStatic
    fun findActivity(context: Context?): FragmentActivity? {
        var ctx = context
        while (ctx != null) {
            if (ctx is FragmentActivity) {
                return ctx
            }
            ctx = (ctx as? ContextWrapper)?.baseContext ?: return null
        }
        return null
    }

    /**
     * Shows the dialog in the activity of the context under the tag (a fragment that is no dialog
     * goes to [showFragment]). A context without a fragment activity, or an activity that is
     * finishing, shows nothing.
     */
    @JvmStatic
    fun showDialog(context: Context?, dialog: Fragment, tag: String?) {
        if (dialog !is DialogFragment) {
            showFragment(context, dialog, tag)
            return
        }
        val activity = findActivity(context) ?: return
        if (activity.isFinishing) {
            return
        }
        showDialog(dialog, activity.supportFragmentManager, tag)
    }

    /**
     * Shows the dialog with the fragment manager under the tag; a dialog already shown under the
     * same tag is dismissed first. After the state was saved the dialog is not shown.
     */
    @JvmStatic
    fun showDialog(dialog: DialogFragment, manager: FragmentManager, tag: String?) {
        if (manager.isStateSaved) {
            return
        }
        (manager.findFragmentByTag(tag) as? DialogFragment)?.dismissAllowingStateLoss()
        dialog.show(manager, tag)
    }

    /**
     * Shows the fragment in the activity of the context: a dialog fragment as a dialog, any other
     * fragment over the content and on the back stack, under the tag (the class name when `null`).
     */
    @JvmStatic
    fun showFragment(context: Context?, fragment: Fragment, tag: String?) {
        val activity = findActivity(context) ?: return
        if (activity.isFinishing) {
            return
        }
        val name = tag ?: fragment.javaClass.name
        if (fragment is DialogFragment) {
            showDialog(fragment, activity.supportFragmentManager, name)
            return
        }
        val manager = activity.supportFragmentManager
        if (manager.isStateSaved) {
            return
        }
        manager.beginTransaction()
            .add(android.R.id.content, fragment, name)
            .addToBackStack(name)
            .commit()
    }

    /**
     * Shows the fragment in the activity of the context (see [showFragment]).
     */
    @JvmStatic
    fun showFragment(fragment: Fragment, context: Context?) = showFragment(context, fragment, null)

    /**
     * Shows the fragment in the activity that holds the host fragment.
     */
    @JvmStatic
    fun showFragment(fragment: Fragment, host: Fragment) = showFragment(host.activity, fragment, null)

    /**
     * Shows the fragment in the activity of the context (see [showFragment]): a dialog fragment as
     * a dialog, any other fragment over the content.
     */
    @JvmStatic
    fun showDialog(fragment: Fragment, context: Context?) = showFragment(context, fragment, null)

    /**
     * Removes the fragments that [showFragment] put on the back stack of the activity.
     */
    @JvmStatic
    fun closeFragments(context: Context?) {
        val manager = findActivity(context)?.supportFragmentManager ?: return
        if (manager.isStateSaved || manager.backStackEntryCount == 0) {
            return
        }
        manager.popBackStack(manager.getBackStackEntryAt(0).id, FragmentManager.POP_BACK_STACK_INCLUSIVE)
    }

    /**
     * An error for a state that can't happen, keeping the cause.
     */
    @JvmStatic
    fun wrapError(cause: Throwable, message: String): IllegalStateException = IllegalStateException(message, cause)

    /**
     * Split the text by the separator into a list, skipping empty parts ("5|" gives ["5"]).
     */
    @JvmStatic
    fun splitToList(text: String, separator: Char): ArrayList<String> {
        val result = ArrayList<String>()
        for (part in text.split(separator)) {
            if (part.isNotEmpty()) {
                result.add(part)
            }
        }
        return result
    }

    /**
     * Closes [activity], a screen opened over the map, so that the map under it shows again.
     */
    @JvmStatic
    fun returnToMap(activity: Activity) {
        activity.finish()
    }

    /** The [text] as it is (a formatted number that the caller edits further). */
    @JvmStatic
    fun toText(text: String): String = text
}
