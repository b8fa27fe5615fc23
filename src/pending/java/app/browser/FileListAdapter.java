/*
 * List adapter for the file browser that keeps the parent entry of the shown items and styles each
 * row's secondary text as a header. setItemsChecked walks every item, changes the selection only
 * of visible file entries, and refreshes the list once after the loop.
 */
package app.browser;

import app.listitem.ItemListAdapter;
import app.listitem.ListItemParams;
import app.model.FileEntry;

import com.dradenia.android.library.androidCore.ui.listTools.ListItemView;
import com.dradenia.gis.t4gis.R;
import com.dradenia.locus.features.fileBrowser.FileBrowserActivity;

import java.util.ArrayList;

/**
 * Adapter for items of the file browser.
 */
public final class FileListAdapter extends ItemListAdapter {

    /** Parent item */
    public final FileEntry parentItem;

    /**
     * Main constructor.
     */
    public FileListAdapter(FileBrowserActivity activity, FileEntry parent, ArrayList<?> items) {
        super(activity, items);
        this.parentItem = parent;
    }

    /**
     * Items that are null, whose tag is not a FileEntry, that are directories or that are hidden
     * are left untouched, so directories never become selected this way.
     */
    public static void setItemsChecked(FileListAdapter adapter, boolean checked) {
        // update check state of all visible file items
        var n = adapter.getItemCount();
        for (var i = 0; i < n; i++) {
            var item = (ListItemParams) adapter.getItem(i, false);
            if (item == null) {
                continue;
            }
            FileEntry fileEntry;
            var fromTag = item.tag;
            if (fromTag instanceof FileEntry) {
                fileEntry = (FileEntry) fromTag;
            } else {
                fileEntry = null;
            }
            if (fileEntry == null) {
                continue;
            }
            // check if entry is file
            if (!fileEntry.isDirectory) {
                if (item.visible) {
                    item.selected = checked;
                    // Highlight is cleared on each item whose selection is set, whether checked is
                    // true or false.
                    item.highlighted = false;
                }
            }
        }
        // A single notifyDataSetChanged after the loop redraws the rows once rather than once per
        // item.
        adapter.notifyDataSetChanged();
    }
    @Override
    public final void configureView(ListItemView view) {
        view.getClass();
        view.setTextSecStyle(R.style.TextAppearance_MyTheme_Header2);
    }
}
