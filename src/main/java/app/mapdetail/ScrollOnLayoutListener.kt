package app.mapdetail

import android.view.ViewTreeObserver

/**
 * Simple listener controlling scroll after view tree layout done.
 */
class ScrollOnLayoutListener(val host: ContainerHost, val childIndex: Int, val scrollY: Int) :
        ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * The listener removes itself first, so the scroll is applied once and later layouts keep the
     * user's position.
     */
    override fun onGlobalLayout() {
        // remove listener
        host.container.getChildAt(childIndex).viewTreeObserver.removeOnGlobalLayoutListener(this)

        // and scroll on desired position
        host.container.getChildAt(childIndex).scrollTo(0, scrollY)
    }
}
