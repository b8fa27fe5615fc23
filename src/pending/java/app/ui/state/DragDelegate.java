/*
 * Handles the visual side of dragging a list item and settles the result. drawDrag highlights,
 * raises and offsets the item on each frame, and finishDrag undoes those view changes and reports
 * the move. The two methods share the previous-elevation view tag, which drawDrag sets once per
 * drag and finishDrag clears. They also share the fromPosition and toPosition fields, which
 * finishDrag reads and then resets to NO_POSITION.
 */
package app.ui.state;

import android.graphics.Canvas;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.colors.ColorPalette;
import app.colors.ColorUtils;
import app.listitem.ItemListAdapter;
import recycler.BaseViewHolder;
import recycler.ItemTouchCallback;

import com.dradenia.gis.t4gis.R;

public final class DragDelegate extends ItemTouchCallback {

    public final ItemListAdapter adapter;
    public final DragCallback callback;
    /**
     * Start and target positions of the current drag. If either one is NO_POSITION, finishDrag
     * treats the drag as having no move.
     */
    public int fromPosition;
    public int toPosition;

    public DragDelegate(ItemListAdapter adapter, DragCallback callback) {
        cachedMaxScrollSpeed = -1;
        this.adapter = adapter;
        this.callback = callback;
        fromPosition = RecyclerView.NO_POSITION;
        toPosition = RecyclerView.NO_POSITION;
    }

    public void finishDrag(RecyclerView recyclerView, BaseViewHolder viewHolder) {
        final View itemView = viewHolder.itemView;
        final Object previousElevation = itemView.getTag(R.id.item_touch_helper_previous_elevation);

        // The tag holds a Float only if drawDrag raised this item; otherwise the elevation is left
        // unchanged.
        if (previousElevation instanceof Float) {
            itemView.setElevation((float) previousElevation);
        }

        itemView.setTag(R.id.item_touch_helper_previous_elevation, null);
        itemView.setTranslationX(0f);
        itemView.setTranslationY(0f);

        if (fromPosition != RecyclerView.NO_POSITION && toPosition != RecyclerView.NO_POSITION) {
            if (fromPosition != toPosition) {
                // A false answer reverts the list by moving the item from toPosition back to
                // fromPosition. For example, a rejected move from 2 to 5 calls moveItem(5, 2).
                if (!callback.onItemMove(fromPosition, toPosition)) {
                    adapter.moveItem(toPosition, fromPosition);
                }
            } else {
                callback.clearView(itemView);
            }
        } else {
            // Without both positions, the holder is reset and the callback is told that the drag
            // ended with no change.
            viewHolder.resetState();
            callback.clearView(itemView);
        }

        // Resetting both fields here stops positions from one drag carrying over into the next.
        fromPosition = RecyclerView.NO_POSITION;
        toPosition = RecyclerView.NO_POSITION;
    }

    public void drawDrag(Canvas c,
                         RecyclerView recyclerView,
                         BaseViewHolder viewHolder,
                         float dX, float dY,
                         int actionState,
                         boolean isCurrentlyActive) {
        final View itemView = viewHolder.itemView;

        // highlight the item while it is dragged (action state 2)
        if (isCurrentlyActive && actionState == 2) {
            c.save();
            // The clip is the item's bounds shifted by the drag offset, so the fill from drawColor
            // covers only the dragged item. save and restore keep the clip and translation from
            // affecting later drawing.
            c.clipRect(itemView.getLeft() + dX,
                    itemView.getTop() + dY,
                    itemView.getRight() + dX,
                    itemView.getBottom() + dY);
            c.translate(itemView.getLeft() + dX, itemView.getTop() + dY);
            c.drawColor(ColorUtils.withAlpha(ColorPalette.highlight, 150));
            c.restore();
        }

        if (isCurrentlyActive) {
            Object originalElevation = itemView.getTag(R.id.item_touch_helper_previous_elevation);
            // A null tag means this is the first active frame of the drag. Later frames keep the
            // saved elevation instead of raising it again.
            if (originalElevation == null) {
                originalElevation = itemView.getElevation();
                // The item is raised one above its highest sibling: with siblings at 0 and 4, it
                // gets 5 and is drawn above them.
                float newElevation = 1f + findMaxElevation(recyclerView, itemView);
                itemView.setElevation(newElevation);
                itemView.setTag(R.id.item_touch_helper_previous_elevation, originalElevation);
            }
        }

        // The offset is applied on every call, active or not, so the item follows dX and dY until
        // finishDrag sets both back to 0.
        itemView.setTranslationX(dX);
        itemView.setTranslationY(dY);
    }

    /**
     * Finds the highest elevation among the other children of the list.
     */
    private float findMaxElevation(RecyclerView recyclerView, View itemView) {
        final int childCount = recyclerView.getChildCount();
        // Starting at 0 means negative elevations are ignored, and a list with no other children
        // yields 0, which gives the dragged item elevation 1.
        float max = 0;
        for (int i = 0; i < childCount; i++) {
            final View child = recyclerView.getChildAt(i);
            if (child == itemView) {
                continue;
            }
            final float elevation = child.getElevation();
            if (elevation > max) {
                max = elevation;
            }
        }
        return max;
    }
}
