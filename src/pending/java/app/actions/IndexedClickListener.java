package app.actions;

import android.view.View;

import app.list2.ActionClickListener;

/**
 * Click listener that runs list2.ActionClickListener's action of the same id: ActionModeCallback
 * passes 17, which opens the select all / deselect all / invert menu of the browser.
 */
public final class IndexedClickListener implements View.OnClickListener {
    public final ActionClickListener listener;

    public IndexedClickListener(Object target, int actionId) {
        this.listener = new ActionClickListener(target, actionId);
    }

    @Override
    public final void onClick(View view) {
        listener.onClick(view);
    }
}
