package app.view

import android.app.Activity
import androidx.annotation.LayoutRes

/** Sets the content of screens built from a layout. */
object ContentViewLoader {

    /** Sets [layoutRes] as the content of [activity], then runs [onLoaded]. */
    @JvmStatic
    fun setContentView(activity: Activity, @LayoutRes layoutRes: Int, onLoaded: () -> Unit) {
        activity.setContentView(layoutRes)
        onLoaded()
    }
}
