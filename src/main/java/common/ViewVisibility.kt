package common

import android.app.Activity
import android.view.View
import views.ViewUtils

/** Shows (VISIBLE) or hides (GONE) the view at once. */
fun View.setVisible(visible: Boolean) = ViewUtils.setVisible(this, visible)

/** `true` when the view is GONE. */
fun View.isHidden(): Boolean = ViewUtils.isHidden(this)

/**
 * The view [id] of this activity, looked up on first read and kept ([viewutils.bindView]), so a
 * property can be declared before the activity's content is set.
 */
fun <T : View> Activity.bindView(id: Int): Lazy<T> = viewutils.bindView(id, this)
