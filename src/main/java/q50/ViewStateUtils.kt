package q50

import android.view.View
import app.animation.VisibilityAnimation
import views.ViewUtils

/**
 * Visibility of the option views of the root directory screen; hands on to [ViewUtils].
 */
object ViewStateUtils {

    /** Shows the view (VISIBLE), see [ViewUtils.show]. */
    @JvmStatic
    fun setClickableText(view: View?, animation: VisibilityAnimation?) = ViewUtils.show(view, animation)

    /** Hides the view (GONE), see [ViewUtils.hide]. */
    @JvmStatic
    fun applyStyle(view: View?, animation: VisibilityAnimation?) = ViewUtils.hide(view, animation)

    /** Shows (VISIBLE) or hides (GONE) the view, see [ViewUtils.setVisible]. */
    @JvmStatic
    fun setTintColor(view: View?, visible: Boolean, animation: VisibilityAnimation?) =
        ViewUtils.setVisible(view, visible, animation)
}
