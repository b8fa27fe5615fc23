package common

import androidx.appcompat.widget.Toolbar
import app.dialog.SidePanelActivity
import app.ui10.BaseActivity
import app.ui4.ViewUtils2

/**
 * The top toolbar of an activity ([ViewUtils2]).
 */
object ToolbarHelper {

    /**
     * Sets the top toolbar of [activity] up as its action bar with [title]
     * ([ViewUtils2.setupToolbar]); the activity's layout must hold the toolbar.
     */
    @JvmStatic
    fun initToolbar(activity: SidePanelActivity, title: CharSequence?): Toolbar =
        ViewUtils2.setupToolbar(activity, title)!!

    /** Shows [title] in the action bar of [activity] ([ViewUtils2.setTitle2]). */
    @JvmStatic
    fun setTitle(activity: BaseActivity, title: CharSequence?) = ViewUtils2.setTitle2(activity, title)
}
