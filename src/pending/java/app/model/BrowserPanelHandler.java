/*
 * Contract for a storage's panel in the file browser: attaches buttons, takes a listener and
 * selection, reports active and enabled states and a title, and resets.
 */
package app.model;

import app.dialog.SidePanelActivity;

import com.dradenia.android.library.androidCore.ui.views.PanelButtons;
import com.dradenia.locus.features.fileBrowser.FileBrowserActivity;

import app.ui.delegate.MultiRoleDelegate;

public interface BrowserPanelHandler {

    void attachButtons(FileBrowserActivity activity, PanelButtons buttons);

    void reset();

    boolean isActive3();

    boolean isEnabled();

    String getTitle();

    void setListener(SidePanelActivity context);

    void setSelection(MultiRoleDelegate selection);
}
