package views

import android.view.View
import app.animation.VisibilityAnimation

/** Shows (VISIBLE) or hides (GONE) the view, with [animation] when one is given. */
fun View.setVisibleOrGone(visible: Boolean, animation: VisibilityAnimation?) =
    ViewUtils.setVisible(this, visible, animation)
