package app.export5

import android.app.Activity
import app.dialog.SidePanelActivity
import app.export4.ExportManager
import app.location3.FileUtils
import app.model.FileEntry
import app.state.LoadSuccess
import kotlinx.coroutines.flow.MutableStateFlow

/** Directory that the export writes to. */
@Suppress("UNCHECKED_CAST")
val ShareViewModel.exportDir: MutableStateFlow<FileEntry>
    get() = prefsFlow as MutableStateFlow<FileEntry>

/** Name that the exported files go out under. */
fun ShareViewModel.setName(name: String) {
    defaultName.value = name
}

/** Picked directory for the next export. */
fun ShareViewModel.setExportDir(directory: FileEntry) {
    exportDir.value = directory
}

/** Exports the files into [exportDir], asking first when exported files already exist there. */
fun ShareViewModel.export() {
    collectFiles(ExportManager(exportDir.value), false)
}

/** The user agreed to overwrite the existing files. */
fun ShareViewModel.overwriteFiles(exportManager: ExportManager) {
    collectFiles(exportManager, true)
}

/** The user declined to overwrite: the screen goes back to its idle state (name and path). */
fun ShareViewModel.cancelOverwrite() {
    fileSource.reset()
}

/** Shares the finished export under the sanitized [name]. */
fun ShareViewModel.shareFiles(activity: Activity, name: Any?) {
    ((fileSource.value as LoadSuccess).data as ExportManager)
        .shareResult(activity as SidePanelActivity, with(FileUtils) { (name as String).sanitizeFileName() }, false)
}
