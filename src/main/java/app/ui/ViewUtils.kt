package app.ui

import android.app.Activity
import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.AdapterView
import android.widget.ImageView

object ViewUtils {

    /**
     * Release the view before its screen is destroyed: listeners and drawable callbacks are
     * dropped so they no longer hold the activity.
     *
     * @param view view to release, may be null
     * @param recursive `true` to release the children of a view group too
     */
    @JvmStatic
    fun releaseViews(view: View?, recursive: Boolean) {
        if (view == null) {
            return
        }
        view.background?.callback = null
        if (view is ImageView) {
            view.drawable?.callback = null
        }
        if (view !is AdapterView<*>) {
            view.setOnClickListener(null)
            view.setOnLongClickListener(null)
        }
        view.setOnTouchListener(null)
        if (recursive && view is ViewGroup) {
            for (i in 0 until view.childCount) {
                releaseViews(view.getChildAt(i), true)
            }
        }
    }

    /**
     * Hide the soft keyboard shown for the activity.
     */
    @JvmStatic
    fun hideKeyboard(activity: Activity) {
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
            ?: return
        val view = activity.currentFocus ?: activity.window.decorView
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /**
     * Hide the soft keyboard shown for the window that [view] is attached to.
     */
    @JvmStatic
    fun hideKeyboard(view: View) {
        val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
            ?: return
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /** Shows [icon] in [view]; null clears it. */
    @JvmStatic
    fun setImageIcon(view: ImageView, icon: Drawable?) {
        view.setImageDrawable(icon)
    }

    /** Makes [view] at least [size] px wide and high, so it is easy to tap. */
    @JvmStatic
    fun setTouchTarget(size: Int, view: View) {
        view.minimumWidth = size
        view.minimumHeight = size
    }
}
