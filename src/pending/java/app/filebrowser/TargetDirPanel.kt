package app.filebrowser

import android.view.View
import app.chooser.FileBrowserStartRequest
import app.document.createDocumentInfo
import app.panel.ActivityHolder

class TargetDirPanel(
    private val dialog: MapsImportDialog,
    rootView: View,
) : ActivityHolder(dialog, rootView) {

    /**
     * The special key is cleared first. The browser request is then limited to source 0 and rooted
     * at the model's target root directory.
     */
    override fun bindItem(item: FileBrowserStartRequest) {
        super.bindItem(item)

        // turn off special configuration
        item.specialKey = null

        // get root directory for the target folder
        val srcDir = dialog.model.targetDirRoot

        // set specific configuration
        item.allowedSources = intArrayOf(0)
        item.sourceLocalRoot = srcDir.createDocumentInfo().path
    }
}
