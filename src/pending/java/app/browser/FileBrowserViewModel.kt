/*
 * Holds the browsing state of the file browser: the current location in pathHistory, earlier
 * locations in backStack, and the result of a file action in resultFiles. browseTo marks
 * pathHistory as running, then on the IO dispatcher pushes the previous location onto backStack
 * and publishes a new ActionItem. goBack pops that stack without pushing, so the history only
 * shrinks when walking back. collectMatchingFiles is a stateless recursive helper that picks files
 * using extension-style and path-prefixed filters.
 */
package app.browser

import androidx.lifecycle.viewModelScope
import app.dialog.EventViewModel
import app.model.AbstractStorage
import app.model.FileEntry
import com.dradenia.kmp.logger.LogCategory
import com.dradenia.kmp.logger.Logger
import com.dradenia.kmp.logger.LoggerDefault
import forms.FormStateHolder
import forms.setRunning
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Class for saving data for ViewModel for files browsing.
 */
class FileBrowserViewModel : EventViewModel() {

    val pathHistory = FormStateHolder()

    /**
     * Entries are appended at the end and removed from the end, so the last element is always the
     * most recent earlier location.
     */
    val backStack = ArrayList<ActionItem>()

    // holds files for requested action
    val resultFiles = FormStateHolder()

    var browseJob: Job? = null

    /**
     * Starts navigation to dir in storage, cancelling any previous browse job before launching the
     * new one. A null dir is passed on as the current entry of the new item.
     */
    fun browseTo(storage: AbstractStorage, dir: FileEntry?) {
        val category = LogCategory.CORE
        if (category.minPriority.value <= 3) {
            (Logger.logger ?: LoggerDefault).logDebug(
                Logger.buildTag(category, null), "browseTo($storage, $dir)")
        }

        // make UI update
        pathHistory.setRunning()

        // cancel running task if exists
        browseJob?.cancel()

        // start new task
        browseJob = viewModelScope.launch(Dispatchers.IO) {
            // create new info about current path
            val storageItem = ActionItem.createWebItem(
                parent = null, type = storage.type, current = dir,
                storage = storage)

            // keep previous in backstack
            pathHistory.value?.let { backStack.add(it) }

            // send final information to activity
            pathHistory.setSuccess(storageItem)
        }
    }

    fun goBack(): Boolean {
        return if (backStack.isNotEmpty()) {
            // retrieve latest item
            val item = backStack.removeAt(backStack.lastIndex)
            val category = LogCategory.CORE
            if (category.minPriority.value <= 3) {
                (Logger.logger ?: LoggerDefault).logDebug(
                    Logger.createTag(category, null),
                    "onBackPressed(), moving back in history")
            }
            pathHistory.setSuccess(item)
            true
        } else {
            false
        }
    }

    companion object {

        /**
         * Method for collecting files for given selection model and filters.
         */
        fun collectMatchingFiles(
            source: AbstractStorage, available: List<FileEntry>,
            filters: List<String>
        ): ArrayList<FileEntry> {
            // Files are added only when filters is non-empty, and a directory is entered only when
            // some filter starts with its title plus a slash. So an empty filter list yields an
            // empty result, and directories without a matching filter are skipped.
            val output = ArrayList<FileEntry>()
            for (temp in available) {
                // optionally process directories
                if (temp.isDirectory) {
                    var isExplicitPathAdd = false
                    if (filters.isNotEmpty()) {
                        for (filter in filters) {
                            if (filter.startsWith(temp.title + "/")) {
                                isExplicitPathAdd = true
                                break
                            }
                        }
                    }

                    // process detailed path
                    if (isExplicitPathAdd) {
                        // obtain details from source
                        val tempDetails = source.select(temp, Int.MAX_VALUE)
                        // Matching filters lose their first segment before recursing. For example,
                        // filters ["maps/gpx", "kml"] for directory maps become ["gpx"], so nested
                        // paths are matched one level at a time. A null children list adds nothing
                        // for this directory.
                        tempDetails.children?.let { details ->
                            val fixed = filters.filter {
                                it.startsWith(temp.title + "/")
                            }.map { it.substringAfter("/", it) }
                            output.addAll(collectMatchingFiles(source, details, fixed))
                        }
                        // The explicitly matched directory itself is never added to output; only
                        // its matching contents are.
                        continue
                    }
                }

                // optionally add matching file
                if (!temp.isDirectory && filters.isNotEmpty()) {
                    var isDirectAdd = false
                    for (filter in filters) {
                        // "*" accepts any file. Otherwise the title must end with a dot followed
                        // by the filter, ignoring case, so "gpx" matches "Track.GPX" but not
                        // "tracks_gpx".
                        if (filter == "*" || temp.title.endsWith(".$filter", true)) {
                            isDirectAdd = true
                            break
                        }
                    }
                    if (isDirectAdd) {
                        output.add(temp)
                    }
                }
            }

            return output
        }

    }
}
