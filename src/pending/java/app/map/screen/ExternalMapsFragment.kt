/*
 * Keeps a stored list of extra folders and files that offline maps are read from, and shows it in
 * a dialog whose content depends on storage access. refreshContent chooses what to show: an
 * all-files-access notice with a settings button, an info page with an optional manual button, the
 * list of stored directories and files, or an empty message. ActionClickListener starts either the
 * system settings page or a file browser. Results come back through onActivityResult (request
 * 12042) or a TaskResult event (request 11016), and either path can set needsRefresh. onDestroy
 * then resets the map state and reinitialises offline maps once.
 */
package app.map.screen

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout

import app.altitude.ui.LambdaDispatcher
import app.chooser.FileBrowserStartRequest
import app.classmap.CommonUtils
import app.colors.ButtonStyle
import app.colors.ColorPalette
import app.common.ResourceStrings
import app.contentprovider.CacheFileHelper
import app.dialog.BaseDialogFragment
import app.dialog.DialogBuilder
import app.dialog.DialogSize
import app.dirs.AppRootDirs
import app.dispatch6.MapFileLocal
import app.dispatch6.OfflineMapManager
import app.event.TaskResult
import app.file.LocusFile
import app.listitem.ClickDispatcher
import app.listitem.ListItemParams
import app.listitem.RecyclerViewBuilder
import app.logging4.LogCategories
import app.map.MapHelper
import app.model.FileEntry
import app.net.HtmlTextUtils
import app.collections2.addAllowedPath
import app.collections2.getFileListSetting
import app.coordinate.ServiceHelpers
import app.text.applyColor
import app.toast.ToastUtils
import app.ui4.AnalyticsParams
import app.ui7.ResourceImage
import app.ui7.StyledText
import app.ui8.LoadingSwitcher
import app.ui10.BaseActivity
import app.widget.ViewUtils

import com.dradenia.gis.t4gis.R
import com.dradenia.kmp.logger.LogCategory
import com.dradenia.kmp.logger.Logger
import com.dradenia.kmp.logger.LoggerDefault
import com.dradenia.locus.features.mapManager.old.MapManagerActivity
import com.google.android.material.floatingactionbutton.FloatingActionButton

import java.io.File

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Class represents screen where user can define plain folder paths which
 * will be forced as available.
 */
class ExternalMapsFragment : BaseDialogFragment() {

    /**
     * Host activity, assigned in onAttach. createDialog2, refreshContent and onDestroy all use it,
     * so none of them may run before the fragment is attached.
     */
    lateinit var act: BaseActivity

    /**
     * Created in createDialog2 over contentLayout. refreshContent posts its messages and FAB
     * actions through it, so createDialog2 must assign it before calling refreshContent.
     */
    lateinit var loadingSwitcher: LoadingSwitcher

    /**
     * Holds the FAB and the recycler view, which are looked up inside it by id.
     */
    lateinit var contentLayout: FrameLayout

    /**
     * Set once folders are added or all files access is granted; onDestroy then reloads offline maps.
     */
    var needsRefresh: Boolean = false

    override fun getContent(): AnalyticsParams {
        return AnalyticsParams(12, "External maps", "ExternalMapsFragment", null, null)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // The cast throws ClassCastException if the host is not a BaseActivity, so this fragment
        // can only be attached to one.
        this.act = context as BaseActivity
        // Registration here is paired with the unconditional unregistration at the end of onDestroy.
        EventBus.getDefault().register(this)
    }

    override fun createDialog2(savedInstanceState: Bundle?): Dialog {
        // create view
        val contentView = View.inflate(context, R.layout.view_loading_switcher_rv_fab, null)
        contentLayout = contentView.findViewById(R.id.frame_layout_container)
        loadingSwitcher = LoadingSwitcher(contentLayout.id, contentView)

        // add FAB
        val fab = contentLayout.findViewById<FloatingActionButton>(R.id.fab)
        fab.setImageResource(R.drawable.ic_add)
        // Starting FAB action. ACTION_OPEN_BROWSER falls into ActionClickListener's default
        // branch, which opens the folder picker. refreshContent may later replace this action
        // through loadingSwitcher.setFabAction.
        fab.setOnClickListener(ActionClickListener(this, ActionClickListener.ACTION_OPEN_BROWSER))
        ViewUtils.initFab(fab, null)

        // create dialog
        val dialogBuilder = DialogBuilder(act, true)
        dialogBuilder.setTitle(R.string.external_maps, R.drawable.ic_folder_add)
        dialogBuilder.setCustomView(contentView)

        // init content
        refreshContent()

        return dialogBuilder.build(DialogSize.MAX_WH)
    }

    /**
     * The reload is deferred until the dialog closes. Several added folders, or a permission grant
     * followed by additions, therefore cost only one offline map reinitialisation.
     */
    override fun onDestroy() {
        super.onDestroy()

        // force maps refresh
        if (needsRefresh) {
            // get activity reference
            val activity = act

            // reset map state
            MapHelper.resetMapState()

            // refresh content
            if (activity is MapManagerActivity) {
                // When the host is the map manager, its onAction runs as the callback of
                // initializeWithDialog so that screen can update. Any other host passes null.
                OfflineMapManager.initializeWithDialog(activity, false, {
                    activity.onAction()
                }, null)
            } else {
                OfflineMapManager.initializeWithDialog(activity, false, null, null)
            }
            ToastUtils.showShortResource(R.string.process_successful)
        }

        EventBus.getDefault().unregister(this)
    }

    /**
     * Rebuilds the dialog body from scratch. It is called from createDialog2, after every folder
     * pick and after a granted all-files access.
     */
    fun refreshContent() {
        // When the platform needs all-files access, the stored lists are never shown. Both
        // branches below post an icon message and return early.
        if (AppRootDirs.needsAllFilesAccess()) {
            if (AppRootDirs.hasAllFilesPermission()) {
                // settings
                val appName = try {
                    // If the app name lookup throws, the error is logged when the category's
                    // priority threshold allows it. "App" is then used in the description text
                    // instead.
                    ResourceStrings.getString(R.string._app_name)
                } catch (e: Exception) {
                    val category = LogCategory.DEFAULT
                    if (category.minPriority.value <= 6) {
                        (Logger.logger ?: LoggerDefault).logError(
                                Logger.createTag(category, null), "appName", e)
                    }
                    "App"
                }
                loadingSwitcher.postIcon(
                        R.drawable.ill_empty,
                        StyledText(R.string.file_manager_storage_manager_external_maps),
                        StyledText(R.string.file_manager_storage_manager_external_maps_desc_X, StyledText(appName, 0))
                )
                // The settings FAB launches the request code that onEvent watches, so granting
                // access on that page leads back into refreshContent.
                loadingSwitcher.setFabAction(R.drawable.ic_settings,
                        ActionClickListener(this, ActionClickListener.ACTION_OPEN_SETTINGS))
                return
            } else {
                // info
                loadingSwitcher.postIcon(
                        R.drawable.ill_empty,
                        StyledText(R.string.file_manager_move_external_maps_info),
                        StyledText(R.string.file_manager_move_external_maps_info_desc)
                )
                // The manual entry is optional. If none is found, no FAB action is set in this
                // branch.
                val tipInfo = ServiceHelpers.getPrefs().getManuals().find(105)
                if (tipInfo != null) {
                    loadingSwitcher.setFabAction(R.drawable.ic_manual, ClickDispatcher(20, this, tipInfo))
                }
                return
            }
        }

        // load stored directories and files
        val asizeList = getFileListSetting("KEY_S_MISC_DIRS_MAPS")
        // Both lists come from stored settings. An empty list simply omits its header and its
        // items.
        val asizeFiles = getFileListSetting("KEY_S_MISC_FILES_MAPS")

        // fill list with items
        val listItems = ArrayList<ListItemParams>()

        // fill list with directories
        if (asizeList.isNotEmpty()) {
            // add header
            listItems.add(ViewUtils.createHeader(R.string.directories))

            // add items
            for (aDir in asizeList) {
                listItems.add(ListItemParams(0L).also {
                    it.title = aDir.name
                    // The subtitle is HTML: the parent path, a bold files label and an approximate
                    // count. The count comes from collecting the map files of a valid directory
                    // into a throwaway list and taking its size; an invalid directory shows ~0.
                    // Example: a valid folder holding 3 map files reads "<parent>,  <files>: ~3".
                    it.setSubtitle(HtmlTextUtils.toSpanned(
                            "${aDir.parent}," +
                                    "&nbsp;&nbsp;<b>${ResourceStrings.getString(R.string.files)}</b>" +
                                    ": ~${if (OfflineMapManager.isMapDirectoryValid2(aDir)) {
                                        ArrayList<MapFileLocal>().also { tmpList ->
                                            OfflineMapManager.collectMapFiles(0, aDir, tmpList)
                                        }.size
                                    } else {
                                        0
                                    }}"
                    ))
                    it.extra = R.drawable.ic_folder
                    // Invalid directories stay in the list but get a red "invalid value" summary.
                    // The check runs again here, separately from the count above.
                    if (!OfflineMapManager.isMapDirectoryValid2(aDir)) {
                        it.summary = ResourceStrings.getString(R.string.invalid_value).applyColor(
                                ColorPalette.error, 55
                        )
                    }
                    it.tag = aDir
                })
            }
        }

        // fill list with files
        if (asizeFiles.isNotEmpty()) {
            // add header
            listItems.add(ViewUtils.createHeader(R.string.files))

            // add items
            for (aFile in asizeFiles) {
                listItems.add(ListItemParams(0L).also {
                    it.title = aFile.name
                    it.subtitle = aFile.parent
                    it.extra = CacheFileHelper.getFileIcon(aFile.name, ButtonStyle.DEFAULT)
                    it.tag = aFile
                })
            }
        }

        // check if list has any value
        if (listItems.size > 0) {
            // create recycler view
            RecyclerViewBuilder(act, LambdaDispatcher(7, listItems, this)).apply {
                // Fills the existing recycler view inside contentLayout. The LambdaDispatcher is
                // given the item list and this fragment.
                findRecyclerView(R.id.recycler_view, contentLayout).apply {
                    loadingSwitcher.setContentVisible(false)
                }
            }
        } else {
            // add information about nothing
            loadingSwitcher.postIcon(
                    R.drawable.ill_empty,
                    StyledText(R.string.nothing_here_yet),
                    StyledText(R.string.tap_X_to_add_folder_maps, StyledText(ResourceImage(R.drawable.ic_add)))
            )
            // With nothing stored, the FAB uses ACTION_ADD_DIR. That code takes the same default
            // branch as the starting FAB and opens the folder picker.
            loadingSwitcher.setFabAction(R.drawable.ic_add,
                    ActionClickListener(this, ActionClickListener.ACTION_ADD_DIR))
        }

    }

    /**
     * Open folder picker so user select custom external maps folder.
     */
    fun openFolderPicker() {
        // create file browser
        val intent = FileBrowserStartRequest(12042, intArrayOf(0), null).apply {
            // Folders and files can both be chosen, several at once. onActivityResult handles each
            // returned entry the same way, as an allowed path.
            canSelectDir = true
            canSelectFile = true
            allowMultiSelect = true
            specialKey = "SK_MAPS"
        }.createIntent(requireContext())

        // The picker is started from the fragment, so its result returns to this fragment's
        // onActivityResult with the same request code.
        startActivityForResult(intent, 12042)
    }

    /**
     * Only the picker request is handled here. Every other request code goes to the parent
     * implementation.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        val category = LogCategory.DEFAULT
        if (category.minPriority.value <= 3) {
            (Logger.logger ?: LoggerDefault).logDebug(
                    Logger.createTag(category, null),
                    "onActivityResult($requestCode, $resultCode, $data)")
        }

        // get desired values
        if (requestCode == 12042) {
            // itemsSource stays -1 when the picker was cancelled or returned no data, and the
            // import is then skipped. A successful result that lacks the extra gives 0, which
            // still allows the import.
            var itemsSource = -1
            var selectedEntries = arrayOf<FileEntry>()

            // load values
            if (resultCode == Activity.RESULT_OK && data != null) {
                // get source and title
                itemsSource = data.getIntExtra("itemsSource", 0)
                data.getStringExtra("itemsTitle")

                // load entries
                val list = ArrayList<FileEntry>()
                // Each string is parsed as JSON, and those for which FileEntry.fromJson returns
                // null are dropped. Example: 3 strings with one unparseable gives 2 entries.
                data.getStringArrayExtra("entriesData")
                        ?.let { elements ->
                            elements
                                    .mapNotNull { FileEntry.fromJson(it) }
                                    .forEach {
                                        list.add(it)
                                    }
                        }
                selectedEntries = list.toTypedArray()
            }

            // import regular folders, refresh is needed only if all were added
            if (itemsSource >= 0 && selectedEntries.isNotEmpty()) {
                var allAdded = true
                for (entry in selectedEntries) {
                    val file = LocusFile(entry.id)
                    // Each entry id becomes a LocusFile. The loop stops at the first path that
                    // addAllowedPath refuses, which leaves allAdded false.
                    if (!addAllowedPath(file)) {
                        allAdded = false
                        break
                    }
                }
                // needsRefresh is set only if every entry was accepted. refreshContent still runs
                // in both cases.
                if (allAdded) {
                    needsRefresh = true
                }
            }

            // refresh content
            refreshContent()
            // Returning here keeps the picker result from also reaching the parent implementation.
            return
        }

        // default parent implementation
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Runs on the main thread because refreshContent touches views. The subscriber receives every
     * TaskResult posted while this fragment is registered, so the request code is what singles out
     * the settings page started by ActionClickListener.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressLint("NewApi")
    fun onEvent(result: TaskResult) {
        // log event
        val category = LogCategories.EVENTS
        if (category.minPriority.value <= 3) {
            (Logger.logger ?: LoggerDefault).logDebug(
                    Logger.buildTag(category, null), "onEvent($result)")
        }

        // process result
        if (result.requestCode == 11016) {
            // Nothing changes unless access was actually granted. Without it, the current content
            // and needsRefresh stay as they were.
            if (AppRootDirs.isAllFilesAccessGranted()) {
                needsRefresh = true
                refreshContent()
            }
        }
    }
}
