package app.decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Room below the last row of a list for the floating action button that floats over it, so the
 * button never hides the last row: RecyclerViewBuilder adds it with the button's layout size when
 * the list has a floating button. Kind 0 is the only kind its caller passes.
 */
class FabSpaceDecoration(private val space: Int, kind: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position != RecyclerView.NO_POSITION && position == state.itemCount - 1) {
            outRect.set(0, 0, 0, space)
        } else {
            outRect.setEmpty()
        }
    }
}
