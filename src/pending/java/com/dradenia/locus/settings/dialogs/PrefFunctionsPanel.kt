/*
 * Keeps the ordered list of action IDs shown in the functions panel, plus how many of them count
 * as primary and a fillAuto flag. readValue loads the flag and the primary count, seeds the list
 * with defaults, and then lets loadPanels2 fill it from a stored JSON string. writeValue saves all
 * three, the list as JSON under contentKey. FunctionsPanelFragment shows the list in a
 * RecyclerView, either split by headers or with drag reordering, and writes edits back into
 * panelList followed by setValue. The companion clamps the primary count between a resource
 * minimum and a maximum derived from screen width.
 */
package com.dradenia.locus.settings.dialogs

import app.actions5.ActionRegistry
import app.actions5.MenuAction
import android.content.Intent
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import app.MainMenuDismissListener
import app.backup4.LocusWorkerBase as MainApplication
import app.veldevan.LongArrayList
import com.dradenia.android.library.androidCore.settings.values.PrefCustom
import com.dradenia.android.library.androidCore.ui.views.FloatingActionMenu
import com.dradenia.gis.t4gis.R
import com.dradenia.kmp.logger.LogCategory
import com.dradenia.kmp.logger.Logger
import com.dradenia.kmp.logger.LoggerDefault
import com.google.android.gms.internal.firebase_auth_api.y8_2
import app.common.AppContext
import app.common.ScreenCategory
import app.common.ScreenMetrics
import common.gd
import common.getBool
import common.gi
import common.gs
import app.dialog.DialogBuilder
import app.dialog.SidePanelDialog
import app.event.TaskResult
import app.colors.ButtonStyle
import app.colors.ColorPalette
import app.colors.IconBuilder
import locus.ui.helpers.TrackUiHelpers
import androidx.fragment.app.FragmentActivity as FragmentHost
import net.minidev.json.JSONArray
import net.minidev.json.JSONObject as JsonObject
import net.minidev.json.JSONValue as JsonValue
import app.listitem.DisplayModeListAdapter
import app.listitem.ItemListAdapter
import app.listitem.ListItemParams
import app.listitem.RecyclerViewBuilder
import mainmenu.MainMenuSettings
import app.map.util.MapUtils
import menu.MenuActionItems
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.notify.PreferenceDialog
import app.project.ProjectConfig
import spans.appendImageDefault
import spans.appendStyledText
import app.toast.NotificationLevel
import app.toast.ToastDuration
import app.toast.ToastPresenter
import app.ui.state.ItemTouchAttacher
import app.ui4.AnalyticsParams
import app.kml2.getRightInset

class PrefFunctionsPanel : PrefCustom(
    R.string.set_functions_panel,
    R.string.set_functions_panel_desc,
    "KEY_DIA_FUNCTIONS_PANEL",
    Unit,
    null
) {

    /**
     * Number of leading panelList entries shown as primary. buildItemList may lower it to the
     * number it actually marks as primary.
     */
    @JvmField
    var primaryCount = 0

    /**
     * Read and written under fillAutoKey, and changeable only inside this class.
     */
    var fillAuto = false
        private set

    /** Contains Action IDs of all items in the panel. */
    val panelList = SnapshotStateList<Long>()

    init {
        initialize(y8_2.prim)
    }

    /**
     * Get list of actions on the panel.
     */
    fun getPanelFunctions(): ArrayList<MenuAction> {
        // Copies the observable list to a primitive array and resolves the IDs through
        // ActionRegistry.
        return ActionRegistry.getActions(panelList.toLongArray())
    }

    /** Same as [getPanelFunctions], in the property form. */
    val panelFunctions: ArrayList<MenuAction>
        /**
         * JvmName is required because the default getter would be named getPanelFunctions and
         * clash on the JVM with the function above.
         */
        @JvmName("panelFunctionsList") get() = getPanelFunctions()

    /**
     * Two tinted icons mark the primary and secondary counts. When the list holds more items than
     * primaryCount, the summary splits them: 7 items with primaryCount 5 give "5 [primary] | 2
     * [secondary]". Otherwise every item is counted as primary with 0 secondary: 3 items with
     * primaryCount 5 give "3 [primary] | 0 [secondary]".
     */
    override fun getDescription(): CharSequence {
        // get icons
        val drawablePrimary = MapUtils.createIconResource(R.drawable.ic_panel_mac_primary).run {
            tint = ColorPalette.textSecondary
            style = ButtonStyle.SUMMARY
            build()
        }
        val drawableSecondary = MapUtils.createIconResource(R.drawable.ic_panel_mac_secondary).run {
            tint = ColorPalette.textSecondary
            style = ButtonStyle.SUMMARY
            build()
        }

        // build result string
        val totalCount = panelList.size
        return SpannableStringBuilder().apply {
            if (totalCount > primaryCount) {
                append(primaryCount.toString()).append(" ")
                appendImageDefault(drawablePrimary)
                appendStyledText(" | ", color = ColorPalette.textSecondary)
                append((totalCount - primaryCount).toString()).append(" ")
                appendImageDefault(drawableSecondary)
            } else {
                append(totalCount.toString()).append(" ")
                appendImageDefault(drawablePrimary)
                appendStyledText(" | ", color = ColorPalette.textSecondary)
                append("0 ")
                appendImageDefault(drawableSecondary)
            }
        }
    }

    override fun createDialogFragment(host: FragmentHost): PreferenceDialog<PrefFunctionsPanel> {
        return FunctionsPanelFragment()
    }

    /**
     * Order matters here. fillAuto and primaryCount are read first because the default seeding
     * below uses primaryCount to decide how many defaults to add.
     */
    override fun readValue(prefs: y8_2) {
        // get visibility constraints
        fillAuto = prefs.M0(fillAuto, fillAutoKey)

        // get top count
        var topCount = gi(R.integer.DEFAULT_I_FUNCTIONS_PANEL_TOP_COUNT)
        // A negative resource value means the count is chosen by device: 5 on tablets, 3 on
        // screens of category LARGE or above, and 2 otherwise. The result is passed to M0 together
        // with topCountKey.
        if (topCount < 0) {

            val screenWidth = ScreenMetrics.screenWidth

            if (getBool(R.bool.isTablet, true)) {
                topCount = 5
            } else if (ScreenMetrics.getScreenCategory2() >= ScreenCategory.LARGE) {
                topCount = 3
            } else {
                topCount = 2
            }
        }
        primaryCount = prefs.M0(topCount, topCountKey)

        // load functions
        panelList.clear()

        // default content of the panel
        (AppContext.app as MainApplication).locusWorker.config as ProjectConfig
        // Two fixed default action IDs seed the panel before any stored content is applied.
        val items = LongArrayList()
        items.add(10023L)
        items.add(10302L)

        // fill only primary part of the panel
        val count = minOf(primaryCount, items.size)
        // Only min(primaryCount, 2) defaults are added, so primaryCount 1 seeds just the first. An
        // ID that ActionRegistry does not know is replaced by action 10024, and the !! throws if
        // that one is unknown too.
        for (i in 0 until count) {
            var item = ActionRegistry.getAction(items.get(i))
            if (item == null) {
                item = ActionRegistry.getAction(10024L)
            }
            panelList.add(item!!.itemId)
        }
        // Stored JSON, if any, is applied after these defaults.
        loadPanels2(prefs)
    }

    /**
     * The panel is saved as an object holding a single "functionsPanel" array that
     * MainMenuSettings builds from the resolved actions. fillAuto and primaryCount are written
     * before the try, so an exception while building or storing the JSON only loses the panel
     * content and is logged.
     */
    override fun writeValue(prefs: y8_2) {
        // write visibility
        prefs.Y0(fillAuto, fillAutoKey)
        prefs.Y0(primaryCount, topCountKey)

        // write functions panel
        try {
            val o = JsonObject().apply {
                put("functionsPanel", MainMenuSettings.toSettingsArray(getPanelFunctions()))
            }
            prefs.Y0(JsonObject.toJSONString(o, JsonValue.COMPRESSION), contentKey)
        } catch (e: Exception) {
            // Warnings are logged only when the GENERAL category's minimum priority is at most 5.
            val category = LogCategory.GENERAL
            if (category.minPriority.value <= 5) {
                (Logger.instance ?: LoggerDefault)
                    .logWarning(Logger.buildTag(category, null), "savePanels($prefs)", e)
            }
        }
    }

    /**
     * Reads the JSON from contentKey when prefs.Q0(contentKey) is true, otherwise from the
     * fallback key KEY_S_MAIN_ACTIVITY_PANELS_CONTENT2. An empty string returns early and leaves
     * panelList as readValue seeded it. A value that is not a JSON object, or that lacks a
     * "functionsPanel" array, fails a cast, which is caught and logged.
     */
    fun loadPanels2(prefs: y8_2) {

        // ensure that some content loaded
        val json = if (prefs.Q0(contentKey)) {
            prefs.M0("", contentKey)
        } else {
            prefs.M0("", "KEY_S_MAIN_ACTIVITY_PANELS_CONTENT2")
        }
        if (json.isEmpty()) {
            return
        }

        // load main menu from single JSON
        try {
            (JsonValue.parse(json) as JsonObject).let { o ->
                MainMenuSettings.fillActionList(
                    aOut = panelList,
                    aIn = o["functionsPanel"] as JSONArray
                )
            }
        } catch (e: Exception) {
            val category = LogCategory.GENERAL
            if (category.minPriority.value <= 5) {
                (Logger.instance ?: LoggerDefault)
                    .logWarning(Logger.buildTag(category, null), "loadPanels($prefs)", e)
            }
        }
    }

    /**
     * Dialog which enables user to set content of the functions panel.
     */
    class FunctionsPanelFragment : PreferenceDialog<PrefFunctionsPanel>() {

        /** List of desired objects to display. */
        @JvmField
        val itemList = ArrayList<ListItemParams>()

        /** Cache for adapter. */
        lateinit var adapter: DisplayModeListAdapter

        /** Feature flag to allow reorder of functions. */
        @JvmField
        val featureFlag = lazy {
            FeatureFlagManager.isEnabledFlow(FeatureFlagKey.FAVOURITES_REORDER_WAYPOINTS)
        }

        /**
         * Builds itemList once, then a RecyclerView whose adapter is captured into adapter for
         * later refreshList calls. Drag gestures go through FunctionReorderCallback, which gets
         * this fragment and the preference. The content is a FrameLayout so the floating add menu
         * can sit over the list.
         */
        override fun createDialog3(
            savedInstanceState: Bundle?,
            custom: PrefFunctionsPanel
        ): SidePanelDialog {
            // check factory object
            val factory = custom as PrefFunctionsPanel

            // itemList is the same instance handed to the adapter, so later refreshes mutate it in
            // place rather than replacing it.
            itemList.addAll(buildItemList())

            // create recycler view
            val recyclerView = RecyclerViewBuilder(requireActivity()) {
                RecyclerViewBuilder.createAdapter(it as RecyclerViewBuilder, itemList, 0, null, 6).also { a -> adapter = a }
            }
                .createRecyclerView()

            // map touch listener
            ItemTouchAttacher.attach(
                recyclerView,
                recyclerView.adapter as ItemListAdapter,
                FunctionReorderCallback(
                    this,
                    factory
                )
            )

            // create main layout
            val mainLayout = FrameLayout(requireActivity()).apply {
                // -1 is MATCH_PARENT for both dimensions, so the list fills the frame beneath the
                // floating menu.
                addView(recyclerView, -1, -1)
            }

            // build dialog
            return DialogBuilder(requireActivity(), true).apply {
                titleContent = {
                    FunctionsPanelTitle(this@FunctionsPanelFragment, factory)
                }
                dismissListener = MainMenuDismissListener()
                setCustomView(mainLayout)
            }.build().apply {
                // inflate layout with main action
                FloatingActionMenu(mainLayout.context).apply {
                    val params = FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    ).apply {
                        gravity = Gravity.BOTTOM or Gravity.RIGHT
                    }
                    mainLayout.addView(this, params)

                    // add items
                    setMainImage(R.drawable.ic_add)
                    addMenuItem(0, R.drawable.ic_add, gs(R.string.add_function_to_panel))
                    addMenuItem(1, R.drawable.ic_add, gs(R.string.add_link_program))
                    // The third entry is added only when the preference's isPrimary() is false.
                    // Its index 2 is what the click handler below matches.
                    if (!this@FunctionsPanelFragment.factory.isPrimary()) {
                        addMenuItem(2, R.drawable.ic_add, gs(R.string.function_panel_set_current))
                    }

                    // The indexes match the addMenuItem ids. 0 and 1 open the action picker,
                    // either generic or fixed to a program link, and 2 moves the current main
                    // function to the end of the panel.
                    setOnClickListener { _, menuItemIndex ->
                        when (menuItemIndex) {
                            0 -> {
                                LaunchProviderActivityResult.showFragmentAddAction(
                                    fragment = this@FunctionsPanelFragment,
                                    invokedFrom = MainMenuActionProviderFactory.IntegrationPoint.GENERIC
                                )
                            }
                            1 -> {
                                LaunchProviderActivityResult.showFragmentAddAction(
                                    fragment = this@FunctionsPanelFragment,
                                    fixedPointId = MainMenuActionProviderFactory.PROGRAM_LINK
                                )
                            }
                            2 -> {
                                setCurrentFunction(LocusUtils.getCurrentMainFunction())
                            }
                        }
                    }
                }
            }
        }

        override fun analyticsParams(): AnalyticsParams {
            return AnalyticsParams(
                12,
                "Set functions panels",
                "PrefFunctionsPanel.PrefFragment",
                null,
                null
            )
        }

        /**
         * Subscribes this fragment to TaskResult events on resume, and onStop unsubscribes it.
         */
        override fun onResume() {
            super.onResume()
            EventBus.getDefault().register(this)
        }

        override fun onStop() {
            super.onStop()
            EventBus.getDefault().unregister(this)
        }

        /**
         * Move specified action to the end of the panel.
         */
        fun setCurrentFunction(action: MenuAction) {
            // Removing and then adding moves an existing action to the end, or appends a new one,
            // without adding a second copy of it.
            val panel = factory
            panel.panelList.apply {
                remove(action.itemId)
                add(action.itemId)
            }
            panel.setValue(Unit)

            // refresh UI
            refreshList()
        }

        /**
         * Build list of actions to display.
         */
        fun buildItemList(): ArrayList<ListItemParams> {
            val items = ArrayList<ListItemParams>()

            // get functions
            val panelFunctions = (factory as PrefFunctionsPanel).getPanelFunctions()
            // An empty panel yields no rows at all, not even headers.
            if (panelFunctions.isEmpty()) {
                return items
            }

            // if using drag functionality, separation is not needed
            if (!featureFlag.value.value) {
                // Without the reorder flag, headers split the list: one at the top, and a
                // right-panel header before the item at index primaryCount, or at the end if there
                // are not that many items. With primaryCount 2 and four functions, the rows are
                // header, f0, f1, header, f2, f3.
                val maxItemCount = (factory as PrefFunctionsPanel).primaryCount
                var rightPanelHeaderPresent = false

                // single list by default, iterate each function and find index of first hidden item
                panelFunctions.forEachIndexed { index, action ->
                    // add primary/secondary label
                    if (index == 0) {
                        items.add(ListItemParams.createHeader(R.string.main_activity_panel_primary))
                    }
                    if (index == maxItemCount) {
                        items.add(ListItemParams.createHeader(R.string.right_panel))
                        rightPanelHeaderPresent = true
                    }

                    // add function item
                    items.add(MenuActionItems.createListItem(action))
                }

                // secondary label not added yet, add it at the end of list
                if (!rightPanelHeaderPresent) {
                    items.add(ListItemParams.createHeader(R.string.right_panel))
                }

                // Rows for which hasNoId is true are skipped. secondaryItems counts every item
                // seen so far, so the first primaryCount items get the primary icon and the rest
                // the secondary one, while primaryItems counts the primary icons. With
                // primaryCount 5 and 3 functions, all three get the primary icon and primaryCount
                // is then stored as 3.
                var primaryItems = 0
                var secondaryItems = 0

                // update item icons
                items.forEach { item ->
                    if (item.hasNoId()) {
                        return@forEach
                    }
                    SpannableStringBuilder().apply {
                        appendImageDefault(
                            IconBuilder().apply {
                                val resId = if (secondaryItems < maxItemCount) {
                                    primaryItems += 1
                                    R.drawable.ic_panel_mac_primary
                                } else {
                                    R.drawable.ic_panel_mac_secondary
                                }
                                iconRes = resId
                                style = ButtonStyle.LIST_ITEM
                            }.build()
                        )
                    }.also { summary ->
                        item.summary = summary
                    }
                    secondaryItems += 1
                }

                // store final number
                (factory as PrefFunctionsPanel).primaryCount = primaryItems

            } else {
                // list with reorder support
                panelFunctions.forEach { action ->
                    items.add(MenuActionItems.createListItem(action))
                }
            }

            return items
        }

        /**
         * Refresh settings list.
         */
        fun refreshList() {
            // Rebuilds the rows into the existing itemList and signals a full data change. This
            // needs adapter to have been set by createDialog3, otherwise the lateinit access
            // throws.
            refreshPending = true

            // clear old items
            itemList.clear()

            // create new items
            itemList.addAll(buildItemList())

            // notify data update on adapter
            adapter.notifyDataSetChanged()
        }

        /**
         * Apply changes from your list back to factory.
         */
        fun applyItems(list: ArrayList<ListItemParams>) {
            // Turns the current rows back into IDs. Rows with hasNoId true are dropped, and every
            // other row's tag must be a MenuAction or the cast throws. panelList is then replaced
            // wholesale and setValue is called.
            val actionIdList = ArrayList<Long>()
            list.forEach { item ->
                // ensure that item is valid
                if (item.hasNoId()) {
                    return@forEach
                }

                // load action
                (item.tag as MenuAction).also { action ->
                    actionIdList.add(action.itemId)
                }
            }

            factory.panelList.apply {
                clear()
                addAll(actionIdList)
            }
            factory.setValue(Unit)
        }

        /**
         * Handle result of the action selection.
         */
        @Suppress("UNUSED")
        @Subscribe(threadMode = ThreadMode.MAIN)
        fun onEvent(event: TaskResult) {
            // handler moves the selected action, if the result data yields one, to the end of the
            // panel.
            val handler = { data: Intent ->
                LaunchProviderActivityResult.getSelectedAction(data)?.let { action ->
                    setCurrentFunction(action)
                }
            }
            // Only request code 12449 is handled. Result -1 (RESULT_OK) with data is applied once:
            // the consumed flag stops a repeat delivery from applying it again and logs a warning
            // instead. Result 0 (RESULT_CANCELED) only logs at debug level, and any other code, or
            // OK without data, does nothing.
            if (event.requestCode == 12449) {
                val resultCode = event.resultCode
                if (resultCode == -1) {
                    val data = event.data
                    if (data != null) {
                        if (event.consumed) {
                            val category = LogCategory.GENERAL
                            if (category.minPriority.value <= 5) {
                                (Logger.logger ?: LoggerDefault).logWarning(
                                    Logger.tag(category, null),
                                    "handleResult($handler, null), result already consumed",
                                    null
                                )
                            }
                            return
                        }
                        event.consumed = true
                        handler.invoke(data)
                        return
                    }
                }
                if (resultCode == 0) {
                    val category = LogCategory.DEFAULT
                    if (category.minPriority.value <= 3) {
                        (Logger.logger ?: LoggerDefault).logDebug(
                            Logger.buildTag(category, null),
                            "handleResult($handler, null), task canceled")
                    }
                }
            }
        }
    }

    /**
     * These keys are computed once, when the companion is first initialised.
     */
    companion object {

        /**
         * Key containing active menu action IDs.
         */
        val contentKey = gs(R.string.KEY_S_FUNCTIONS_PANEL_CONTENT)

        /**
         * Count of primary functions.
         */
        val topCountKey = gs(R.string.KEY_I_FUNCTIONS_PANEL_TOP_COUNT)

        /**
         * Visibility of items on the panel.
         */
        val fillAutoKey =
            gs(R.string.KEY_B_FUNCTIONS_PANEL_FILL_AUTO)

        /**
         * Get max number of primary button in functions panel according to screen size.
         */
        fun getMaxPrimaryButtons(): Int {
            // The right display-cutout inset of the current activity's window is subtracted, and
            // it counts as 0 when there is no activity, decor view or insets.
            val sideInset = AppContext.currentActivity?.window?.decorView?.let { view ->
                ViewCompat.getRootWindowInsets(view)?.getRightInset(
                    insetTypes = WindowInsetsCompat.Type.displayCutout()
                )
            } ?: 0

            // Integer division rounds down. If the width, offset, inset and minimum button width
            // come to 1080, 120, 0 and 96, the result is 960 / 96 = 10.
            return (ScreenMetrics.screenWidth - gd(R.dimen.function_panel_primary_offset) - sideInset) /
                    gd(R.dimen.toolbar_button_min_width)
        }

        /**
         * Check whether specified number is within boundaries of primary buttons.
         * @param newCount count of items to be checked.
         * @param silent if result should not be reported
         * @return valid count of buttons for specified parameter.
         */
        @JvmStatic
        fun checkPrimaryCount(newCount: Int, silent: Boolean): Int {
            // check min allowed number
            gi(R.integer.function_panel_primary_num_min).also { minAllowed ->
                if (newCount < minAllowed) {
                    // Below the minimum, the minimum is returned, with a warning toast unless
                    // silent, and the maximum check is skipped.
                    if (!silent) {
                        ToastPresenter(NotificationLevel.WARNING, ToastDuration.SHORT, null).apply {
                            text = gs(R.string.function_panel_min_buttons_is_X, minAllowed)
                            show(0L)
                        }
                    }
                    return minAllowed
                }
            }

            // check max possible number
            var finalCount = newCount
            // Above the screen-derived maximum, the count is clamped to it, so 12 with a maximum
            // of 10 gives 10. Values in range are returned unchanged, and the maximum is computed
            // twice from the current screen metrics.
            if (newCount > getMaxPrimaryButtons()) {
                finalCount = getMaxPrimaryButtons()

                // show toast
                if (!silent) {
                    ToastPresenter(NotificationLevel.WARNING, ToastDuration.SHORT, null).apply {
                        text = gs(R.string.function_panel_max_buttons_is_X, finalCount)
                        show(0L)
                    }
                }
            }

            return finalCount
        }
    }
}
