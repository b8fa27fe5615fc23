package app.gnss

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.location.LocationManager
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.dradenia.android.library.androidCore.ui.views.PanelInfoView
import com.dradenia.gis.t4gis.R
import com.dradenia.kmp.logger.LogCategory
import com.dradenia.kmp.logger.Logger
import com.dradenia.kmp.logger.LoggerDefault
import com.dradenia.locus.settings.Prefs
import com.dradenia.locus.settings.PrefsExpert
import app.common.AppContext
import app.common.ResourceStrings as ResourceUtils
import extensions.locationToString
import h80.w_2
import nmea.NmeaModeHandler
import kotlin.jvm.functions.Function0
import intents.PendingIntentUtils
import listener.ControllerListener
import app.location.permission.LocationPermissionHandler as LocationController
import locus.api.objects.extra.Location
import app.logging4.LogCategories
import app.system.BuildFlags
import app.ui.holder.MultiTypeHolder
import app.install.DispatchingReceiver
import app.store.ui.StoreItemAdapter
import app.store.ui.StoreSection
import app.store.ui.StoreSectionViewHolder
import app.store3.GridSpanSizeLookup
import app.store3.RecyclerScrollListener
import app.store3.StoreBaseFragment
import app.ui7.StyledText
import views.ViewUtils

/**
 * Base class for store screen content, also holding the GPS connection state.
 */
abstract class StoreFragmentBase {

    // number of items the store adapter had at the last update
    var lastItemCount = 0

    // location controller, or layout inflater of the store screen
    val controller: Any

    // location manager, or root view of the store screen
    val locationManagerOrRoot: Any

    // listener bound to the location controller, or panel shown when there is no data
    @JvmField
    val noDataPanel: Any?

    // alarm manager, or adapter of the store items
    var alarmManagerOrAdapter: Any? = null

    // location history, or layout holding the store sections
    @JvmField
    val headerLayout: Any

    // intent that enables location, or footer layout
    val enableIntentOrFooter: Any

    // intent that disables location, or progress bar in the footer
    val disableIntentOrProgress: Any

    // location receiver, or fragment hosting the store screen
    @JvmField
    val host: Any

    // wake lock, or recycler view with store items
    var wakeLockOrRecycler: Any? = null

    /**
     * This constructor fills the shared fields with GPS objects. Only the GPS methods
     * (handleNewLocation2, setToSearchMode2, setToSleepMode2) work on such an instance; the store
     * methods cast the same fields to view types and would throw ClassCastException.
     */
    constructor(context: Context, controller: LocationController) {
        this.controller = controller
        locationManagerOrRoot = AppContext.app.getSystemService("location") as LocationManager
        noDataPanel = ControllerListener(controller)
        alarmManagerOrAdapter = context.getSystemService("alarm") as AlarmManager
        headerLayout = NmeaModeHandler()
        enableIntentOrFooter = PendingIntentUtils.getBroadcastPendingIntent(Intent("INTENT_ACTION_ENABLE_LOC"), context, 0, 6)
        disableIntentOrProgress = PendingIntentUtils.getBroadcastPendingIntent(Intent("INTENT_ACTION_DISABLE_LOC"), context, 0, 6)
        // The same enable and disable PendingIntents are later passed to AlarmManager.cancel, so
        // the alarms they schedule can be replaced.
        host = DispatchingReceiver(this, 2)

        // on Huawei devices the wake lock is used only when the build flag allows it
        if (!Build.MANUFACTURER.equals("huawei", ignoreCase = true) || BuildFlags.huaweiWakeLockAllowed) {
            // The wake lock is created only when the expert preference is on. Otherwise
            // wakeLockOrRecycler stays null, which the log line below reports.
            if (PrefsExpert.gpsUseWakeLock.value) {
                wakeLockOrRecycler = MultiTypeHolder(19, "GpsConnection", null)
            }
        }

        val category = LogCategories.LOCATION
        if (category.minPriority.value <= 5) {
            (Logger.logger ?: LoggerDefault).logWarning(
                Logger.createTag(category, null),
                "init, wake lock supported:" + (wakeLockOrRecycler != null), null
            )
        }
    }

    /**
     * This constructor fills the shared fields with views of the store screen. Only the store
     * methods work on such an instance; the GPS methods would throw ClassCastException on their
     * casts.
     */
    constructor(host: StoreBaseFragment, inflater: LayoutInflater, container: ViewGroup?) {
        this.host = host
        controller = inflater
        locationManagerOrRoot = inflater.inflate(R.layout.store_screen_content, container, false)
        noDataPanel = (locationManagerOrRoot as View).findViewById<PanelInfoView>(R.id.view_no_data)
        val recyclerView = (locationManagerOrRoot as View).findViewById<RecyclerView>(R.id.recycler_view_base)
        val columns = ResourceUtils.getInteger(R.integer.store_detail_num_of_columns)
        // Orientation 1 is RecyclerView.VERTICAL. The span lookup below uses the same column
        // count.
        val manager = GridLayoutManager(host.storeActivity, columns, 1, false)
        manager.spanSizeLookup = GridSpanSizeLookup(columns)
        recyclerView.layoutManager = manager
        // The layout manager was assigned on the previous line, so it is non-null here.
        val layoutManager = recyclerView.layoutManager!!
        recyclerView.addOnScrollListener(RecyclerScrollListener(this, layoutManager))
        wakeLockOrRecycler = recyclerView

        // layout for sections
        val sectionsLayout = LinearLayout(host.storeActivity)
        // 1 is LinearLayout.VERTICAL, so sections stack one below another.
        sectionsLayout.orientation = 1
        headerLayout = sectionsLayout

        // footer with hidden progress bar
        val footer = FrameLayout(host.storeActivity)
        val padding = ResourceUtils.getDimensionPixelSize(R.dimen.component_padding)
        footer.setPadding(padding, padding, padding, padding)
        enableIntentOrFooter = footer
        val progressBar = ProgressBar(host.storeActivity)
        // 8 is View.GONE. onNewDataLoaded2 hides the bar again once new items arrive.
        progressBar.visibility = 8
        (enableIntentOrFooter as ViewGroup).addView(progressBar)
        disableIntentOrProgress = progressBar
    }

    // set up new location information
    fun handleNewLocation2(loc: Location, gpsFixed: Boolean) {
        // logging
        val category = LogCategories.LOCATION
        if (category.minPriority.value <= 3) {
            (Logger.logger ?: LoggerDefault).logDebug(
                Logger.buildTag(category, null),
                "handleNewLocation(${loc.locationToString()}, $gpsFixed)")
        }

        // update location history
        (headerLayout as NmeaModeHandler).fillLocation(loc)

        // update controller
        (controller as LocationController).processLocation(loc, gpsFixed)
    }

    // Location members, for the GPS providers that the first constructor builds; the store list
    // parts that the second constructor builds never get them, so here they do nothing.
    open fun refreshContent() {}

    abstract fun isItemSelected(position: Int): Boolean

    open fun onDataChanged() {}

    open fun onStop() {}

    // notify adapter about newly loaded items
    fun onNewDataLoaded2() {
        val adapter = alarmManagerOrAdapter as StoreItemAdapter?
        if (adapter != null) {
            // update list when items were changed
            val newCount = adapter.items.size
            // Nothing happens when the count is unchanged, and the progress bar then stays as it
            // is.
            if (newCount != lastItemCount) {
                val insertFakeCount = newCount - lastItemCount
                // New rows are added at the end of the items, before the footer: going from 20 to
                // 30 items with one header and one footer inserts 10 rows at position 21.
                val insertNewItem = adapter.itemCount - adapter.footers.size - insertFakeCount
                adapter.notifyItemRangeInserted(insertNewItem, insertFakeCount)
                lastItemCount = newCount

                // hide progress bar
                ViewUtils.hide(disableIntentOrProgress as ProgressBar, null)
                return
            }
        } else {
            // With no adapter set yet, only a warning is logged and lastItemCount is left
            // unchanged.
            val category = LogCategory.GENERAL
            if (category.minPriority.value <= 5) {
                (Logger.logger ?: LoggerDefault).logWarning(
                    Logger.createTag(category, "StoreFragmentBase"),
                    "onNewDataLoaded(), incorrectly set adapter", null
                )
            }
        }
    }

    open fun onAction(action: Function0<Any?>) {}

    /**
     * Set adapter for list of store items.
     *
     * @param adapter required adapter
     */
    fun setStoreAdapter(adapter: StoreItemAdapter) {
        // store adapter
        alarmManagerOrAdapter = adapter

        // bind adapter and view together
        val recyclerView = wakeLockOrRecycler as RecyclerView
        recyclerView.adapter = adapter

        // add header and footer
        adapter.addHeader(headerLayout as LinearLayout)
        // After the header and footer are added, lastItemCount is set to the current items.
        // onNewDataLoaded2 then inserts only rows loaded later.
        adapter.addFooter(enableIntentOrFooter as FrameLayout)

        // handle current size
        lastItemCount = adapter.items.size

        // hide overlay panel
        ViewUtils.hide(noDataPanel as PanelInfoView, null)
        // The recycler view is made visible after the empty-state panel is hidden, so they swap
        // places.
        ViewUtils.delayedFirstDraw(recyclerView, w_2(15))
        ViewUtils.show(recyclerView, null)
    }

    /**
     * Set to search mode - turn GPS on.
     */
    fun setToSearchMode2() {
        val category = LogCategories.LOCATION
        if (category.minPriority.value <= 5) {
            (Logger.logger ?: LoggerDefault).logWarning(
                Logger.createTag(category, null),
                "setToSearchMode(), enabled: ${Prefs.gpsAutoOff.isAutoOffActive()}", null
            )
        }

        // cancel previous alarms
        val alarmManager = alarmManagerOrAdapter as AlarmManager
        // Both pending alarms are cancelled first, so an earlier enable or disable cannot fire
        // after this mode switch.
        alarmManager.cancel(enableIntentOrFooter as PendingIntent)
        alarmManager.cancel(disableIntentOrProgress as PendingIntent)

        // post GPS control task
        (controller as LocationController).handler.post(GpsControlTask(this, 0))

        // check if we use auto on and off
        val gpsAutoOff = Prefs.gpsAutoOff
        // Without auto-off the GPS simply stays on, and no alarm is scheduled.
        if (!gpsAutoOff.isAutoOffActive()) {
            return
        }

        // just schedule disabling of GPS for selected period
        val triggerAtMillis = System.currentTimeMillis() + (gpsAutoOff.maxSearchTime * 1000)
        // With maxSearchTime 60, the disable intent fires 60000 ms from now. This mode always
        // schedules the opposite intent, which gives an on/off cycle.
        val disableIntent = disableIntentOrProgress as PendingIntent
        // fall back to inexact alarm when exact alarms are not allowed
        if (BuildFlags.isApi31 && !alarmManager.canScheduleExactAlarms()) {
            // From API 31, setExact without permission to schedule exact alarms throws
            // SecurityException, so the alarm falls back to an inexact one that still runs while
            // idle.
            alarmManager.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, triggerAtMillis, disableIntent)
            return
        }
        alarmManager.setExactAndAllowWhileIdle(
            AlarmManager.RTC_WAKEUP,
            triggerAtMillis,
            disableIntent
        )
    }

    /**
     * Set to sleep mode - turn GPS off.
     */
    fun setToSleepMode2() {
        val category = LogCategories.LOCATION
        if (category.minPriority.value <= 3) {
            (Logger.logger ?: LoggerDefault).logDebug(Logger.buildTag(category, null), "setToSleepMode()")
        }

        // cancel previous alarms
        val alarmManager = alarmManagerOrAdapter as AlarmManager
        // Both alarms are cancelled for the same reason as in setToSearchMode2.
        alarmManager.cancel(enableIntentOrFooter as PendingIntent)
        alarmManager.cancel(disableIntentOrProgress as PendingIntent)

        // post GPS control task
        (controller as LocationController).handler.post(GpsControlTask(this, 3))

        // check if we use auto on and off
        val gpsAutoOff = Prefs.gpsAutoOff
        if (!gpsAutoOff.isAutoOffActive()) {
            return
        }

        // just schedule enabling of GPS after selected period
        val triggerAtMillis = System.currentTimeMillis() + (gpsAutoOff.pauseLength * 1000L)
        // With pauseLength 300, the enable intent fires 300000 ms from now. The 1000L factor keeps
        // the product in Long.
        val enableIntent = enableIntentOrFooter as PendingIntent
        // fall back to inexact alarm when exact alarms are not allowed
        if (BuildFlags.isApi31 && !alarmManager.canScheduleExactAlarms()) {
            // This uses the same inexact fallback as in setToSearchMode2 when exact alarms are not
            // permitted.
            alarmManager.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, triggerAtMillis, enableIntent)
            return
        }
        alarmManager.setExactAndAllowWhileIdle(
            AlarmManager.RTC_WAKEUP,
            triggerAtMillis,
            enableIntent
        )
    }

    /**
     * Add new section to the store.
     *
     * @param newSection new section to add into view.
     */
    fun addSection(newSection: StoreSection) {
        val sectionLayout = headerLayout as LinearLayout
        val context = (host as StoreBaseFragment).storeActivity
        val inflater = LayoutInflater.from(context)
        // The view is inflated without attaching, so it can be added to the section layout once
        // filled.
        val view = inflater.inflate(
            R.layout.store_list_section_item,
            sectionLayout,
            false
        )
        val viewHolder = StoreSectionViewHolder(view)

        // set data
        val newTitle = newSection.title
        val textIsDefined = newTitle.isNotEmpty()
        val moreButton = viewHolder.moreButton
        val sectionTitle = viewHolder.title

        // set title or hide new section view
        if (!textIsDefined && newSection.clickListener == null) {
            // A section with no title and no click action shows no header row at all.
            ViewUtils.hide(sectionTitle, null)
            ViewUtils.hide(moreButton, null)
        } else {
            // set title
            sectionTitle.text = newTitle
            if (newSection.clickListener != null) {
                ViewUtils.show(moreButton, null)
                moreButton.setOnClickListener(newSection.clickListener)
            } else {
                // 4 is View.INVISIBLE. The button keeps its space, so titles line up with sections
                // that do have the button.
                ViewUtils.setVisibility(moreButton, 4, null)
            }
        }

        // create new adapter
        val newAdapter = StoreItemAdapter(
            context, newSection.items,
            newSection.itemLayout
        )
        // A callback that is not an IStoreItemLayout fails on the cast above, before the adapter
        // is created.
        newAdapter.itemWidth = newSection.itemWidth

        // set adapters to section
        val newSectionRv = viewHolder.recyclerView
        newSectionRv.layoutManager = newSection.layoutManager
        newSectionRv.adapter = newAdapter

        // bind holder view to parent
        sectionLayout.addView(view)
    }

    /**
     * Show panel with information that there is no data.
     */
    fun showEmptyState(title: StyledText, description: StyledText) {
        // This is the reverse of setStoreAdapter: the panel is shown and the list is hidden.
        val panel = noDataPanel as PanelInfoView
        panel.setContent(R.drawable.ill_empty, title, description)
        ViewUtils.show(panel, null)
        ViewUtils.hide(wakeLockOrRecycler as RecyclerView, null)
    }
}
