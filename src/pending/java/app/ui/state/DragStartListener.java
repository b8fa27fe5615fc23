/*
 * Starts dragging one list item when a finger touches down on the view this listener is attached
 * to. Before selecting the holder in drag state, it prepares the shared TouchHelper's velocity
 * tracking and offsets.
 */
package app.ui.state;

import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;

import recycler.BaseViewHolder;
import recycler.ItemTouchCallback;
import recycler.TouchHelper;

public final class DragStartListener implements View.OnTouchListener {

    public final TouchHelper helper;
    public final BaseViewHolder viewHolder;

    public DragStartListener(TouchHelper helper, BaseViewHolder viewHolder) {
        this.helper = helper;
        this.viewHolder = viewHolder;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // check that the movement flags of the callback allow dragging
            if ((ItemTouchCallback.convertToAbsoluteDirection(196611,
                    helper.recyclerView.getLayoutDirection()) & 0xff0000) != 0) {
                // Only a holder whose item view is a direct child of the helper's list can be
                // dragged; otherwise an error is logged and nothing starts.
                if (viewHolder.itemView.getParent() == helper.recyclerView) {
                    if (helper.velocityTracker != null) {
                        // Any tracker left from an earlier gesture is recycled before a fresh one
                        // is obtained, and both offsets are zeroed so the new drag starts from no
                        // displacement.
                        helper.velocityTracker.recycle();
                    }
                    helper.velocityTracker = VelocityTracker.obtain();
                    helper.dX = 0f;
                    helper.dY = 0f;
                    // start dragging (action state 2)
                    helper.select(viewHolder, 2);

                } else {
                    Log.e("ItemTouchHelper", "Start drag has been called with a view holder which is not a child of " +
                            "the RecyclerView which is controlled by this ItemTouchHelper.");
                }
            } else {
                Log.e("ItemTouchHelper", "Start drag has been called but dragging is not enabled");
            }
        }
        // Returning false leaves the event unconsumed, so the view's own touch handling still
        // runs.
        return false;
    }
}
