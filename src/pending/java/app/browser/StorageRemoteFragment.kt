package app.browser

import android.content.Context
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import app.adapter.ItemBuilder2
import app.chooser.FileBrowserLauncher
import app.common.ResourceStrings
import app.dialog.DialogBuilder
import app.holder.DefaultProfileHolder
import app.lifecycle.ObserverUtils
import app.model.FileEntry
import app.ui4.AnalyticsParams
import app.ui4.ViewUtils2
import app.ui8.LoadingSwitcher
import com.dradenia.gis.t4gis.R
import com.dradenia.kmp.logger.LogCategory
import com.dradenia.kmp.logger.Logger
import com.dradenia.kmp.logger.LoggerDefault
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Class for browsing remote servers.
 */
class StorageRemoteFragment : FileBrowserFragment() {

    /**
     * Create resolver to handle actions / navigation for entries in this fragment.
     */
    override fun createAdapterBuilder(): ItemBuilder2 {
        // Entries picked through the adapter are handed straight to setEntries, so directory picks
        // and file downloads share one path.
        return ItemBuilder2 { entries -> setEntries(entries) }
    }

    /**
     * Request to download provided entries to local storage
     * and import them into app.
     * @param entries list of entries to import.
     */
    override fun setEntries(entries: Array<FileEntry>) {
        // selected directory is returned as result to the caller
        if (entries[0].isDirectory) {
            // Only the first entry decides the branch, so the array must hold at least one entry.
            // A directory pick closes the browser with an intent titled by the last entry.
            val intent = FileBrowserLauncher.createItemsIntent(
                dataSource,
                entries.lastOrNull()?.title,
                entries
            )
            act.finishWithResult(intent)
            return
        }

        // format information about selected items for download
        val itemsText = if (entries.size > 5) {
            // Above five entries only the count is shown. Five or fewer are listed under the files
            // label, each title on its own tab-indented line.
            ResourceStrings.getString(R.string.selected_X_files, entries.size)
        } else {
            StringBuilder().apply {
                append(ResourceStrings.getString(R.string.files))
                append(":")
                entries.forEach {
                    append("\n\t")
                    append(it.title)
                }
            }.toString()
        }

        // create confirmation dialog for user
        val dialog = DialogBuilder(act, false).apply {
            setText(ResourceStrings.getString(R.string.download_and_import_selected_files), itemsText)
            setPositive(R.string.download, { _, _ -> setEntries(entries); true })
            setCancel()
        }
        DialogBuilder.showDefault(dialog)
    }

    /**************************************************/
    // LIFE CYCLE
    /**************************************************/

    override fun onAttach(context: Context) {
        // Registration here pairs with unregistering in onDetach, so events arrive only while the
        // fragment is attached.
        super.onAttach(context)

        // register to receive events
        EventBus.getDefault().register(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Every change of the content model sends the list back to the last location.
        ObserverUtils.observe(contentModel.changes, act) { restoreLastLocation() }
    }

    /**********************************************/
    //	MENU FUNCTIONS
    /**********************************************/

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)

        // add option to add directory
        if (storageModel.factory.hasMenu() && viewModel.state.canEdit) {
            // A showAsAction of 0 keeps the item in the overflow menu.
            ViewUtils2.addMenuItemWithIcon(
                menu = menu,
                d = act,
                id = addDirectoryItemId,
                o1 = R.string.add_new_directory,
                iconRes = R.drawable.ic_folder_add,
                showAsAction = 0, order = 0, defaults = 0x20
            )
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The add-directory id is consumed here; every other item goes to the parent.
        if (item.itemId == addDirectoryItemId) {
            createNewDirectory()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Receiver for default profile in app.
     * @param event incoming event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: DefaultProfileHolder) {
        val category = LogCategory.DEFAULT
        if (category.minPriority.value <= 5) {
            val logger = Logger.logger
            (logger ?: LoggerDefault).logWarning(Logger.buildTag(category, null), "onEvent($event)", null)
        }

        // based on directory path, specify action
        if (event.profile.directory.isNotEmpty()) {
            // nothing to do here, let's jump back to last location
            restoreLastLocation()
            // A profile that already has a directory needs no further input.
            return
        }
        // An empty directory path leads to the add-directory dialog instead of restoring the
        // location.
        showAddDirectoryDialog2({ event.profile }, false)
        showAddDirectoryDialog2({ restoreLastLocation() }, false)
    }

    override fun onDetach() {
        super.onDetach()

        // EventBus keeps a reference to registered subscribers until they are unregistered.
        EventBus.getDefault().unregister(this)
    }

    override fun getContent() = AnalyticsParams(
        12,
        "Storage remote",
        "StorageRemoteFragment",
        null,
        null
    )

    /**************************************************/
    // CONSTANTS
    /**************************************************/

    // define action to add new directory
    val addDirectoryItemId = 1101

    /** The request code of the items intent: the browsed [dataSource], as [setEntries] passes it. */
    fun getRequestCode(): Int = dataSource

    /** Same as [switchLoadingState]. */
    fun showContent(action: (LoadingSwitcher) -> Any?, dim: Boolean) = switchLoadingState(action, dim)
}
