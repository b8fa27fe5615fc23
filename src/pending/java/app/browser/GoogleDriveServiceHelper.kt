package app.browser

import app.dialog.SidePanelActivity
import app.model.AbstractStorage
import app.model.BrowserPanelHandler
import app.ui.delegate.MultiRoleDelegate
import com.dradenia.android.library.androidCore.ui.views.PanelButtons
import com.dradenia.locus.features.fileBrowser.FileBrowserActivity

/**
 * Stands in for the browser panel of the Google Drive storage. Drive is reached through a sign-in
 * service that this build does not have, so the panel finds no account: it adds no buttons and
 * stays inactive and disabled.
 */
class GoogleDriveServiceHelper(@JvmField val storage: AbstractStorage, @JvmField val kind: Int) : BrowserPanelHandler {

    override fun attachButtons(activity: FileBrowserActivity, buttons: PanelButtons) {}

    override fun reset() {}

    override fun isActive3(): Boolean = false

    override fun isEnabled(): Boolean = false

    override fun getTitle(): String = "Google Drive"

    override fun setListener(context: SidePanelActivity) {}

    override fun setSelection(selection: MultiRoleDelegate) {}
}
