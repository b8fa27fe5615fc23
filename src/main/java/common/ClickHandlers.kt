package common

import android.view.View

/**
 * Click handling of views.
 */
object ClickHandlers {

    /** Sets [click] and [longClick] as the click and long-click listeners of each of [views]. */
    @JvmStatic
    fun setListeners(views: Array<out View>, click: View.OnClickListener, longClick: View.OnLongClickListener) {
        for (view in views) {
            view.setOnClickListener(click)
            view.setOnLongClickListener(longClick)
        }
    }
}
