package app.list

import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Separator between the rows of a vertical list: the [divider] drawable is drawn under every row
 * but the last one, across the list's width inside its horizontal padding, and each such row gets
 * room below it for the divider's height.
 */
class DividerDecoration(private val divider: Drawable) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (!isLastRow(view, parent, state)) {
            outRect.set(0, 0, 0, dividerHeight())
        } else {
            outRect.setEmpty()
        }
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val left = parent.paddingLeft
        val right = parent.width - parent.paddingRight
        val height = dividerHeight()
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            if (isLastRow(child, parent, state)) {
                continue
            }
            val params = child.layoutParams as RecyclerView.LayoutParams
            val top = child.bottom + params.bottomMargin + Math.round(child.translationY)
            divider.setBounds(left, top, right, top + height)
            divider.draw(c)
        }
    }

    /** Height of the divider; a drawable without its own height (a plain colour) takes 1 px. */
    private fun dividerHeight(): Int = divider.intrinsicHeight.takeIf { it > 0 } ?: 1

    private fun isLastRow(view: View, parent: RecyclerView, state: RecyclerView.State): Boolean {
        val position = parent.getChildAdapterPosition(view)
        return position == RecyclerView.NO_POSITION || position >= state.itemCount - 1
    }
}
