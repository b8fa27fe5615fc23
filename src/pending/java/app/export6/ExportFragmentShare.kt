package app.export6

import app.dialog.SidePanelActivity
import app.export4.ExportManager
import app.location3.FileUtils
import app.state.LoadSuccess

/**
 * Shares the result of a finished export: [state] must be a [LoadSuccess] holding the
 * [ExportManager]; the files go out under the sanitized [name].
 */
internal fun ExportFragment.shareResult(state: Any?, name: Any?) {
    ((state as LoadSuccess).data as ExportManager)
        .shareResult(requireActivity() as SidePanelActivity, FileUtils.sanitizeFileName(name as String), false)
}
