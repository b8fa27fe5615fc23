package app.util

import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.chooser.FileBrowserLauncher
import app.chooser.SelectDirectoryParams
import app.model.FileEntry
import attributepanel.MultiResultContract

/**
 * Picker of a directory in the app's file browser.
 *
 * @property startOf Maps the entry given to [launch] to the directory the browser opens in.
 */
class FolderPicker(
    private val launcher: ManagedActivityResultLauncher<Any, Any>,
    private val startOf: (FileEntry) -> FileEntry,
) {
    /** Opens the browser at [current] (through [startOf]); the picked directory goes to the callback. */
    fun launch(current: FileEntry) {
        launcher.launch(SelectDirectoryParams(startOf(current).id, FileBrowserLauncher.extendedSources))
    }
}

/**
 * Remembers a directory picker. [onPicked] gets the chosen directory; a cancelled pick calls nothing.
 */
@Composable
fun rememberFolderPicker(startOf: (FileEntry) -> FileEntry, onPicked: (FileEntry) -> Unit): FolderPicker {
    val launcher = rememberLauncherForActivityResult(MultiResultContract(11)) { result ->
        (result as FileEntry?)?.let(onPicked)
    }
    return remember(launcher) { FolderPicker(launcher, startOf) }
}
