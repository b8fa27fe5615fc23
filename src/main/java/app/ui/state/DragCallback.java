package app.ui.state;

import android.view.View;

/**
 * Returning false from onItemMove makes the drag delegate move the item back to its original
 * position.
 */
public interface DragCallback {

    /**
     * Called after the dragged item was dropped at a new position.
     *
     * @param from original position
     * @param to   new position
     * @return true if the new order was applied, false to move the item back to its original position
     */
    boolean onItemMove(int from, int to);

    /**
     * Called when a drag ended without a change of the item position.
     *
     * @param itemView affected view
     */
    default void clearView(View itemView) {
    }
}
