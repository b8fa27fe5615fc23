package recycler

import android.view.View

/**
 * The layout side of a bounds check: the parent's usable start and end and each child's start and
 * end along the scrolling axis (see TaggedDispatcher.findMatchingChild and isViewVisible).
 */
interface BoundsCallback {
    fun childAt(index: Int): View?
    fun parentStart(): Int
    fun parentEnd(): Int
    fun childStart(view: View?): Int
    fun childEnd(view: View?): Int
}
