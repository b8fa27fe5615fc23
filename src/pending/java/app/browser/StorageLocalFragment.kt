/*
 * Local-storage page of the file browser that returns the picked entries to the calling activity
 * and offers two extra menu actions. setEntries turns the selection into a result intent and
 * finishes the activity. The options menu either jumps to the current or root directory or opens
 * the add-directory dialog. On first creation, onViewCreated picks the starting entry through
 * saveLastEntry, and the custom storage root can override a fallback chosen just before it.
 */
package app.browser

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import app.chooser.FileBrowserLauncher
import app.classmap.CommonUtils
import app.common.ResourceStrings
import app.coordinate.RootDirectoryManager
import app.file.LocusFile as FilePath
import app.intent.AppUtils
import app.listitem.ItemMenuCallback
import app.location3.FileUtils
import app.model.FileEntry
import app.ui.delegate.MultiRoleDelegate
import app.ui4.AnalyticsParams
import app.ui4.ViewUtils2
import com.dradenia.gis.t4gis.R
import com.dradenia.kmp.logger.LogCategory
import com.dradenia.kmp.logger.Logger
import com.dradenia.kmp.logger.LoggerDefault
import java.io.File

/**
 * Fragment for local storage support.
 */
class StorageLocalFragment : FileBrowserFragment() {

    // menu items
    val moveToDirectoryItemId = 1001
    /**
     * Both ids are added in onCreateOptionsMenu and matched in onOptionsItemSelected, so the two
     * values have to stay distinct.
     */
    val addDirectoryItemId = 1003

    override fun createAdapterBuilder(): ItemMenuCallback {
        return MultiRoleDelegate(this, 22)
    }

    /**
     * The label sent with the intent depends on the count: none gives an empty name, one gives
     * that entry's title, and three, for example, give the selected_X_files string formatted with
     * 3.
     */
    override fun setEntries(entries: Array<FileEntry>) {
        // get file name
        val fileName = when (entries.size) {
            0 -> ""
            1 -> entries.first().title
            else -> ResourceStrings.getString(
                R.string.selected_X_files, entries.size)
        }
        
        // prepare intent content
        val data = FileBrowserLauncher.createItemsIntent(
            dataSource, fileName, entries)

        // send result
        act.finishWithResult(data)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)

        // allow to move current path
        val name = try {
            // If the app name lookup throws, the error is logged and "App" is used instead, so the
            // menu item is still added.
            ResourceStrings.getString(R.string._app_name)
        } catch (e: Exception) {
            val category = LogCategory.CORE
            if (category.minPriority.value <= 6) {
                (Logger.logger ?: LoggerDefault).logError(
                    Logger.createTag(category, null), "appName", e)
            }
            "App"
        }
        val title = ResourceStrings.getString(R.string.move_to_X_directory, name)
        ViewUtils2.addMenuItemWithIcon(menu, act, moveToDirectoryItemId, title,
            R.drawable.ic_folder_root)

        // allow to create a new directory
        if (viewModel.pathHistory.canAddDirectory) {
            // Offered only when pathHistory reports that a directory can be added at the current
            // place.
            ViewUtils2.addMenuItemWithIcon(
                menu, act, addDirectoryItemId,
                R.string.add_new_directory, R.drawable.ic_folder_add)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // identify menu click item
        when (item.itemId) {
            moveToDirectoryItemId -> {
                // get root file if exists, otherwise default directory
                val root = if (FileUtils.pathExists(viewModel.pathHistory.currentPath)) {
                    File(viewModel.pathHistory.currentPath.toString())
                } else {
                    RootDirectoryManager.getRootDirectory()
                }
                // The current path is used only when FileUtils.pathExists confirms it. Otherwise
                // the root directory is used, and if that is null, browseTo2 receives null.
                browseTo2(root?.let { AppUtils.createFileInfo(it) })
                return true
            }
            addDirectoryItemId -> {
                showAddDirectoryDialog()
                return true
            }
        }

        // handle default
        return super.onOptionsItemSelected(item)
    }

    /**
     * The start entry is chosen only on first creation, when savedInstanceState is null.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // prepare fall-back file
        if (savedInstanceState == null) {
            // give priority to app root settings
            val initPath = viewModel.pathHistory.initialPath
            // When the initial path is null or blank, a non-blank fallbackPath becomes the last
            // entry. A blank fallback is mapped to null and ignored.
            if (initPath == null || initPath.isBlank()) {
                // if no initial path is set, check fall-back URL
                val fallbackUrl = viewModel.pathHistory.fallbackPath.let {
                    if (it.isBlank()) {
                        null
                    } else {
                        it
                    }
                }
                if (fallbackUrl != null) {
                    val fileInfo = FilePath(fallbackUrl)
                    saveLastEntry(AppUtils.createDocumentInfo(fileInfo))
                }
            }

            // check if we could use user preference
            val lastPath = lastEntry?.id
            
            // check customStorageRoot
            if (!customStorageRoot.isBlank()) {
                // fill path if not exists
                if ((lastPath == null || lastPath.isBlank()) ||
                    !lastPath.contains(
                        FileEntry.fromJson(customStorageRoot)!!.id, ignoreCase = false)) {
                    // This check follows the fallback step, so it can replace that choice. When
                    // lastPath is blank or does not contain the root's id (case-sensitive), the
                    // custom root becomes the last entry. For example, a lastPath of /sdcard/Docs
                    // with a root id of /sdcard/Maps is replaced.
                    saveLastEntry(FileEntry.fromJson(customStorageRoot))
                }
            }
        }
    }

    override fun getContent(): AnalyticsParams
        = AnalyticsParams(12, "Storage local", "StorageLocalFragment", null, null)

}
