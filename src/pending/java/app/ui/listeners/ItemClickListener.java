/*
 * Forwards a click on an item to its owner, identified by index. Variants 0 and 1 behave the same,
 * calling the FloatingActionMenu's Function2 click listener with the menu and the index. Other
 * variants ask the FileBrowserSourcesFragment's main activity to select that index.
 */
package app.ui.listeners;

import android.view.View;

import app.browser.FileBrowserSourcesFragment;

import com.dradenia.android.library.androidCore.ui.views.FloatingActionMenu;

import kotlin.jvm.functions.Function2;

/// Listener for handling menu item click events.
public final class ItemClickListener implements View.OnClickListener {
    public final int variant;
    public final int index;
    public final Object owner;

    public ItemClickListener(Object obj, int index, int variant) {
        this.variant = variant;
        this.owner = obj;
        this.index = index;
    }

    @Override
    public final void onClick(View it) {
        switch (this.variant) {
            case 0:
                int defStyle = FloatingActionMenu.defStyle;
                FloatingActionMenu fab = (FloatingActionMenu) this.owner;
                // The listener is read at click time, so one set after this object was created is
                // still used. With no listener, the click is ignored.
                Function2 function2 = fab.getOnClickListener();
                if (function2 != null) {
                    function2.invoke(fab, Integer.valueOf(this.index));
                    return;
                }
                return;
            case 1:
                int defStyle2 = FloatingActionMenu.defStyle;
                FloatingActionMenu fab2 = (FloatingActionMenu) this.owner;
                Function2 function22 = fab2.getOnClickListener();
                if (function22 != null) {
                    function22.invoke(fab2, Integer.valueOf(this.index));
                    return;
                }
                return;
            default:
                ((FileBrowserSourcesFragment) this.owner).getMainActivity().selectItem(this.index);
                return;
        }
    }
}
