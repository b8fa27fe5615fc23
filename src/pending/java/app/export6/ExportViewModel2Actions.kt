package app.export6

import androidx.lifecycle.viewModelScope
import app.background.BackgroundJob
import app.model.FileEntry
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch

/**
 * Runs the export (BackgroundJob kind 5) on the IO dispatcher in the view model's scope; its
 * progress and result go to [ExportViewModel2.exporter].
 */
@Suppress("UNCHECKED_CAST")
fun ExportViewModel2.export() {
    viewModelScope.launch(Dispatchers.IO, block = BackgroundJob(5, this, null) as suspend CoroutineScope.() -> Unit)
}

/** Cancels the export that runs in the view model's scope, if any. */
fun ExportViewModel2.cancel() {
    viewModelScope.coroutineContext.cancelChildren()
}

/** Directory that the next export writes to. */
fun ExportViewModel2.setExportTarget(directory: FileEntry) {
    destination.value = directory
}
