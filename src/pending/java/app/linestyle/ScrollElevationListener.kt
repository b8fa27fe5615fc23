/*
 * While the scroll view can still scroll up, meaning it is away from the top, the primary view of
 * psdUseFolderStyle is raised to elevation 10. At the top it drops back to 0.
 */
package app.linestyle

import android.view.View

class ScrollElevationListener(private val fragment: LineStyleEditDialog) : View.OnScrollChangeListener {

    override fun onScrollChange(
        v: View,
        scrollX: Int,
        scrollY: Int,
        oldScrollX: Int,
        oldScrollY: Int
    ) {
        if (fragment.scrollView.canScrollVertically(-1)) {
            (fragment.psdUseFolderStyle.primary as View).elevation = 10.0f
        } else {
            (fragment.psdUseFolderStyle.primary as View).elevation = 0.0f
        }
    }
}
