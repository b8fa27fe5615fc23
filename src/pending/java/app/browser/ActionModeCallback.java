/*
 * Drives the contextual action bar used to multi-select files in FileBrowserFragment, and starts
 * that selection on long clicks. A long click on a file item calls browser.startSelection.
 * onCreateActionMode then puts one always-visible select button in the bar. When the bar is torn
 * down, onDestroyActionMode hands the mode back to browser.finishSelection, unless that happens
 * within 500 ms of browser.startTime.
 */
package app.browser;

import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;

import androidx.appcompat.view.ActionMode;

import com.dradenia.gis.t4gis.R;

import app.actions.IndexedClickListener;
import app.colors.IconBuilder;
import app.common.ResourceStrings;
import app.listitem.ItemListAdapter;
import app.listitem.ListItemParams;
import app.listitem.OnItemLongClickListener;
import app.model.FileEntry;

/**
 * Call-back for action mode support and for long clicks on list items.
 */
public final class ActionModeCallback implements ActionMode.Callback, OnItemLongClickListener {

    /** Link to main browser */
    public final FileBrowserFragment browser;

    /**
     * Simple constructor
     */
    public ActionModeCallback(FileBrowserFragment browser) {
        this.browser = browser;
    }

    // action mode call-back ========================================================================
    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        // inflate menu
        menu.add(Menu.NONE, 0, 0, "");
        var itemSelect = menu.findItem(0);

        var iconColor = ResourceStrings.getAttrColor(R.attr.colorOnCabBar);
        var selectButton = (ImageButton) View.inflate(browser.getActivity(), R.layout.view_styled_button2_icon_panel, null);
        var iconBuilder = new IconBuilder();
        iconBuilder.iconRes = -1;
        Integer iconRes = R.drawable.ic_select;
        // iconRes is never null at this point, so the select drawable is applied and the empty
        // fallback is not used; the tint is the colorOnCabBar theme color read above.
        iconBuilder.iconRes = iconRes != null ? iconRes : R.drawable.var_empty;
        iconBuilder.tint = iconColor;
        iconBuilder.applyTo(selectButton);
        selectButton.setOnClickListener(new IndexedClickListener(this, 17));
        itemSelect.setActionView(selectButton);
        itemSelect.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

        return true;
    }

    /**
     * Returning false tells the action mode that the menu was not changed, so nothing is rebuilt.
     */
    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        // no change to the menu
        return false;
    }

    /**
     * Clicks reach the select button's own listener, so menu item clicks are only consumed here.
     */
    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        // item was clicked
        return true;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        // ignore destroy coming too soon after the selection started
        if (System.currentTimeMillis() - browser.startTime < 500) {
            return;
        }
        browser.finishSelection(mode);
    }

    // OnItemLongClickListener ======================================================================

    @Override
    public void onItemLongClick(ItemListAdapter adapter, ListItemParams params) {
        // skip items without ID
        if (params.itemId == -1L) {
            return;
        }
        // skip directories
        if (((FileEntry) params.tag).isDirectory) {
            return;
        }
        browser.startSelection(params);
    }
}
