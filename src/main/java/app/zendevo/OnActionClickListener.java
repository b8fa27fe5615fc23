package app.zendevo;

import android.view.View;

/**
 * Callback for the right-hand button of a child row. It receives the button and the row's item.
 */
public interface OnActionClickListener {

    /**
     * Event when action was clicked.
     *
     * @param view view which was clicked
     * @param item data which should be modified
     */
    void onActionClick(View view, DualAdapterChild item);
}
