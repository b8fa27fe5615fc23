package app.kml2

import android.widget.LinearLayout

/** Small layout helpers of the map screens. */
object LayoutUtils {

    /** Lays the children out side by side (horizontal) or one below the other (vertical). */
    @JvmStatic
    fun setHorizontal(layout: LinearLayout, horizontal: Boolean) {
        layout.orientation = if (horizontal) LinearLayout.HORIZONTAL else LinearLayout.VERTICAL
    }
}
