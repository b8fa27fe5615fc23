/*
 * Shows a list of file-manager entry points whose sections depend on the pageIntroMode fragment
 * argument. refreshItems rebuilds the whole list each time and configures the inflated
 * RecyclerView with it. It runs once in onViewCreated and again whenever a TaskResult with request
 * code 11015 arrives. Events reach onEvent only while the fragment is registered with the default
 * EventBus, between onAttach and onDetach. Each clickable row carries a PageIntroClickAction with
 * its own index, so click handling happens there rather than here.
 */
package app.filemanager2

import app.ui4.AnalyticsParams
import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import appconfig.BuildFlags
import com.dradenia.gis.t4gis.R
import com.dradenia.kmp.logger.LogCategory
import com.dradenia.kmp.logger.Logger
import com.dradenia.kmp.logger.LoggerDefault
import debug.DebugSettings
import app.event.TaskResult
import app.listitem.ListItemParams
import app.listitem.RecyclerViewBuilder
import app.commands.FormSubmitCommand
import app.logging4.LogCategories
import org.greenrobot.eventbus.ThreadMode
import recycler.RecyclerCallbacks
import app.common.ResourceStrings
import app.filemanager.RootDirectoryMover
import app.kml2.ViewUtils

/**
 * Fragment used as intro for further page navigation.
 */
class PageIntroFragment : FileManagerFragment() {

    override fun getContent(): AnalyticsParams {
        return AnalyticsParams(12, "Page intro", "PageIntroFragment", null, null)
    }

    override fun onResume() {
        super.onResume()
        act.setTitle(R.string.file_manager)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // This registration is undone by the matching call in onDetach below.
        org.greenrobot.eventbus.EventBus.getDefault().register(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // refreshItems reaches the view through requireView, so it cannot run before onCreateView
        // has returned a view.
        refreshItems()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The inflated root must be a RecyclerView, because refreshItems casts requireView() to
        // one.
        return inflater.inflate(R.layout.view_recycler_view, container, false)
    }

    override fun onDetach() {
        super.onDetach()

        // unregister from event bus
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this)
    }

    /**
     * Rows are added in a fixed order: the root section, then the data transfer section, then the
     * debug section, each of them optional. Calling this again replaces every row rather than
     * updating individual ones.
     */
    fun refreshItems() {
        // icon used by debug items
        val iconId: Int? = R.drawable.ic_info_outline
        val itemList = ArrayList<Any>()

        val logCategory = LogCategory.DEFAULT
        // The guard skips the intent and argument lookups unless this category's level allows
        // debug output. The intent extra is only logged, and the mode actually used comes from the arguments,
        // not from the intent.
        if (logCategory.minPriority.value <= 3) {
            val logger = Logger.logger ?: LoggerDefault
            val tag = Logger.buildTag(logCategory, null)
            val intExtra = act.intent.getIntExtra("pageIntroMode", -1)
            val args = arguments
            logger.logDebug(tag, "refresh, has: $intExtra, ${args?.getInt("pageIntroMode")}")
        }

        // get page that user required an intro to view
        val whichPage = arguments?.getInt("pageIntroMode", 0) ?: 0

        // sections visible for the requested page
        val allowTransfer: Boolean
        val showHeaders: Boolean
        val showRootSection: Boolean
        // Mode 1 shows only the root section and mode 2 only the transfer section, both without
        // headers. Any other value shows both sections with headers, including 0 when the argument
        // or the arguments bundle is missing. For example, mode 2 gives allowTransfer true and
        // showRootSection false, so only the merge and move rows can appear, and only if the build
        // flag allows transfer.
        when (whichPage) {
            1 -> {
                allowTransfer = false
                showHeaders = false
                showRootSection = true
            }

            2 -> {
                showHeaders = false
                showRootSection = false
                allowTransfer = true
            }

            else -> {
                allowTransfer = true
                showHeaders = true
                showRootSection = true
            }
        }

        // check if data transfer is available
        val dataTransferRequired = allowTransfer && BuildFlags.transferEnabled

        if (showRootSection) {
            // add header with current data directory
            if (showHeaders) {
                itemList.add(ListItemParams.createHeader(R.string.file_manager_set_root_dir_title))
            }

            // The root row's content is filled in by AppNameHintAction with index 0, rather than
            // set inline like the other rows.
            val rootItem = ListItemParams(0L)
            AppNameHintAction(this, 0).invoke(rootItem)
            itemList.add(rootItem)
            val moveItem = ListItemParams(0L)
            moveItem.icon = R.drawable.ic_content_files
            moveItem.title = R.string.file_manager_move_custom
            moveItem.subtitle = R.string.file_manager_move_custom_desc
            // The click indices are 8, 7, 0 and 6 for the main rows, and 5, 4, 3 and 1 for the
            // debug rows.
            moveItem.onClick = PageIntroClickAction(this, 8)
            itemList.add(moveItem)
        }

        // separate part for data transfer
        if (dataTransferRequired) {
            if (showHeaders) {
                itemList.add(ListItemParams.createHeader(R.string.file_manager_app_data_transfer))
            }

            val mergeItem = ListItemParams(0L)
            mergeItem.icon = R.drawable.ic_load_app
            mergeItem.title = R.string.file_manager_merge_from
            mergeItem.subtitle = R.string.file_manager_merge_from_desc
            mergeItem.onClick = PageIntroClickAction(this, 7)
            // Only the last row of each chain is added with itemList.add. Earlier rows are passed
            // along with the list to FormSubmitCommand.addAndCreateNext, and the item it returns
            // is then configured as the next row.
            val moveRootItem = FormSubmitCommand.addAndCreateNext(itemList, mergeItem, 0L)
            moveRootItem.icon = R.drawable.ic_unload_app
            moveRootItem.title = R.string.file_manager_move_root_to
            moveRootItem.subtitle = R.string.file_manager_move_root_to_desc
            moveRootItem.onClick = PageIntroClickAction(this, 0)
            itemList.add(moveRootItem)

            // possible app transfer
            if (!RootDirectoryMover.getAlternativeAppDataPath().isNullOrEmpty()) {
                val altAppItem = ListItemParams(0L)
                altAppItem.icon = R.drawable.ic_load_locus
                altAppItem.title = ResourceStrings.getString(
                    R.string.file_manager_merge_alt_app_X,
                    RootDirectoryMover.getAlternativeAppName()
                )
                altAppItem.subtitle = ResourceStrings.getString(
                    R.string.file_manager_merge_alt_app_desc_X,
                    RootDirectoryMover.getAlternativeAppName()
                )
                altAppItem.onClick = PageIntroClickAction(this, 6)
                itemList.add(altAppItem)
            }
        }

        // debug layout
        if (DebugSettings.getInstance().isEnabled() && BuildFlags.debugEnabled) {
            itemList.add(ListItemParams.createHeader("DEBUG"))
            val restartItem = ListItemParams(0L)
            restartItem.icon = iconId
            restartItem.title = "Show 'INFO_SUCCESS_restart.png'"
            restartItem.onClick = PageIntroClickAction(this, 5)
            val exitItem = FormSubmitCommand.addAndCreateNext(itemList, restartItem, 0L)
            exitItem.icon = iconId
            exitItem.title = "Show 'INFO_SUCCESS_exit.png'"
            exitItem.onClick = PageIntroClickAction(this, 4)
            val offerMergeItem = FormSubmitCommand.addAndCreateNext(itemList, exitItem, 0L)
            offerMergeItem.icon = iconId
            offerMergeItem.title = "Show 'PAGE_INFO_A11_OFFER_MERGE_OLD'"
            offerMergeItem.onClick = PageIntroClickAction(this, 3)
            val forceMoveItem = FormSubmitCommand.addAndCreateNext(itemList, offerMergeItem, 0L)
            forceMoveItem.icon = iconId
            forceMoveItem.title = "Show 'PAGE_FORCE_MOVE_ROOT_INFO'"
            forceMoveItem.onClick = PageIntroClickAction(this, 1)
            itemList.add(forceMoveItem)
        }

        // configure recycler view
        val view = requireView() as RecyclerView
        val context = requireContext()
        // RecyclerCallbacks receives the value 24, the item list and this fragment. A new instance
        // is built on each refresh, so the recycler is configured again with the new list.
        val callbacks = RecyclerCallbacks(24, itemList, this)
        RecyclerViewBuilder(context, callbacks)
            .configureRecyclerView(view)
    }

    /**
     * ThreadMode.MAIN delivers the event on the main thread, which refreshItems needs because it
     * touches the view.
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressLint("NewApi")
    fun onEvent(event: TaskResult) {
        val logCategory = LogCategories.FILE_MANAGER
        if (logCategory.minPriority.value <= 3) {
            val logger = Logger.logger ?: LoggerDefault
            logger.logDebug(Logger.buildTag(logCategory, null), "onEvent($event)")
        }

        // Other request codes are only logged, while 11015 triggers a full rebuild of the list.
        if (event.requestCode == 11015) {
            // refresh items
            refreshItems()
        }
    }
}
