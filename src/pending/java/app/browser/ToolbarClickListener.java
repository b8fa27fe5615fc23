/*
 * Handles two click actions on FileBrowserFragment, chosen by kind. Kind 0 confirms a
 * multi-selection: the selected entries replace the fragment's entries, or a warning is logged
 * when nothing is selected, and selection mode ends in both cases. Any other kind rescans the
 * fragment's current entry when its view model allows opening it.
 */
package app.browser;

import android.view.View;

import com.dradenia.gis.t4gis.R;
import com.dradenia.kmp.logger.ILogger;
import com.dradenia.kmp.logger.LogCategory;
import com.dradenia.kmp.logger.Logger;
import com.dradenia.kmp.logger.LoggerDefault;

import app.common.ResourceStrings;
import app.model.FileEntry;

/**
 * Click handler bound to the file browser fragment.
 */
public final class ToolbarClickListener implements View.OnClickListener {

    public final int kind;
    public final FileBrowserFragment owner;
    @Override
    public final void onClick(View view) {
        int currentKind = kind;
        FileBrowserFragment fragment = owner;
    
        switch (currentKind) {
            case 0:
                var list = fragment.getSelectedEntries();
                // if list is empty, only notify and finish selection mode without changes
                if (list.isEmpty()) {
                    LogCategory category = LogCategory.DEFAULT;
                    if (category.minPriority.value <= 5) {
                        ILogger current = Logger.logger;
                        ILogger logger = current == null ? LoggerDefault.INSTANCE : current;
                        // The warning is logged only when the category's minimum priority is at
                        // most 5, using LoggerDefault if no logger is set.
                        logger.logWarning(Logger.buildTag(category, null),
                                ResourceStrings.getString(R.string.no_selected_data), null);
                    }
                } else {
                    // set new entries
                    fragment.setEntries((FileEntry[]) list.toArray(new FileEntry[0]));
                }
                // Finish selection mode
                fragment.finishSelection(null);
                break;
            default:
                // scan the current entry if allowed
                var entry = fragment.getCurrentEntry();
                // A null current entry, or one the view model cannot open, makes the click do
                // nothing.
                if (entry != null && fragment.getViewModel().canOpen(entry)) {
                    fragment.scanFolder(entry);
                }
                break;
        }
    }
    /**
     * Main constructor.
     */
    public ToolbarClickListener(FileBrowserFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }
}
