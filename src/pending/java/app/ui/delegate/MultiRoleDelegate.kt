/*
 * Acts as one adapter object for many unrelated callback interfaces. The kind number given at
 * construction and the object kept in target decide which role an instance plays. Each callback
 * casts target to the type its role needs, such as a RecyclerView adapter or layout manager, a
 * NestedScrollView, a DialogFragment, a subscription manager or a map definition being parsed, and
 * forwards the event to it. Calling a method whose role does not match target therefore fails with
 * a cast exception. Only the XML tag callbacks and the insets callback branch on kind, and
 * runAndWatch is the one method that replaces target after construction.
 */
package app.ui.delegate

import actions.PostedAction
import actions.TaskAction
import app.listitem.ItemListAdapter as ItemAdapter
import app.listitem.OnItemSelectListener as ItemClickListener
import app.listitem.ItemMenuCallback as ItemMenuListener
import app.listitem.ListItemParams as ListItem
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log
import android.view.GestureDetector
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityNodeInfo
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.viewpager.widget.ViewPager
import androidx.viewpager2.widget.ViewPager2
import appbar.CompatDelegate
import appbar.ToolbarBar
import bridge.BoundaryProxies
import org.greenrobot.eventbus.EventBus as EventHub
import channels.ChannelKey
import helpers.IndexErrors as Bounds
import timing.TimeSource
import com.dradenia.gis.t4gis.R
import com.dradenia.kmp.logger.ILogger
import com.dradenia.kmp.logger.LogCategory
import com.dradenia.kmp.logger.Logger
import com.dradenia.kmp.logger.LoggerDefault
import com.dradenia.locus.api.v2.server.data.AStoreData
import com.dradenia.locus.api.v2.server.data.StoreDataItem
import com.dradenia.locus.api.v2.server.data.StoreDataLabel
import com.dradenia.locus.api.v2.server.data.StoreDataMenuFolder
import com.dradenia.locus.api.v2.server.data.StoreDataRegion
import com.dradenia.locus.features.store.gui.StoreActivity
import com.dradenia.locus.features.store.gui.StoreMapPreview
import com.dradenia.locus.gis.gui.layerDb.LayerDbDetailsActivity
import com.dradenia.locus.maps.items.utils.GeometryItem
import com.dradenia.locus.maps.items.utils.MapItemAction
import com.google.android.gms.internal.firebase_auth_api.y8_2
import com.google.android.material.bottomsheet.BottomSheetBehavior
import androidx.core.view.DifferentialMotionFlingTarget as FlingTarget
import androidx.core.view.OnApplyWindowInsetsListener as InsetsListener
import androidx.core.view.WindowInsetsCompat as WindowInsetsValue
import content.Payload
import app.crs.CrsPickerFragment as CrsPickerDialog
import crsdata.CrsEntry
import defaults.MapDefaults
import sidepanel.ButtonClickListener as ButtonCallback
import dialogs.DialogActivity
import app.dialog.SidePanelDialog as DialogHandle
import edges.EdgeCallback
import errors.Failures
import app.pager.PageSelectionCallback as PageListener
import fallback.FallbackTransform
import androidx.fragment.app.DialogFragment as DialogScreen
import com.dradenia.utils.geo.tracks.mapSelection.SelectionPoint
import java.util.Locale
import java.util.Objects
import java.util.StringTokenizer
import kotlin.jvm.internal.Ref
import lazylist.ListState
import lazylist.MeasureResult
import list.BoundsCallback
import androidx.recyclerview.widget.RecyclerView.LayoutManager as ListLayoutManager
import androidx.recyclerview.widget.RecyclerView.LayoutParams as ListLayoutParams
import androidx.recyclerview.widget.ListUpdateCallback as UpdateCallback
import androidx.recyclerview.widget.RecyclerView.Adapter as ListController
import loading.LoadState
import locus.api.objects.geoData.GeoData
import maps.OnlineMapDef
import app.locus.tiles.TileScale
import util.ints.IntList
import org.chromium.support_lib_boundary.StaticsBoundaryInterface
import org.chromium.support_lib_boundary.WebViewProviderFactoryBoundaryInterface
import org.chromium.support_lib_boundary.WebkitToCompatConverterBoundaryInterface
import org.json.JSONException
import org.json.JSONObject
import outcomes.Outcome
import paddings.InsetPadding
import pager.PagerListener
import pagers.PagerAccessibility
import kotlin.Pair as ValuePair
import parsing.Numbers
import popups.PopupMenuBuilder
import prefs.Change
import prefs.ChangeListener
import recordlist.RecordListFragment
import records.Record
import reporting.ReportAction
import app.event.TaskResult as ActivityResultEvent
import screens.ScreenHelper
import selection.MapSelectionListener
import settings.Settings
import settings.SettingsTransform
import sheets.SheetDialog
import snapshots.SnapshotRoot
import snapshots.SnapshotThread
import snapshots.StateSnapshot
import state.MutableHolder
import app.store.ui.StoreDataListener
import storeui.StoreNavigator
import com.google.android.gms.tasks.OnSuccessListener as SuccessListener
import parsing.Splitter
import tiles.TileMatrixDef
import tracking.EventLogger
import transform.V3Transform
import androidx.appcompat.view.menu.MenuBuilder as ActionMenu
import androidx.appcompat.view.menu.MenuBuilder.Callback as MenuCallback
import androidx.appcompat.view.menu.MenuPresenter.Callback as PresenterCallback
import app.kml2.Texts
import units.SizeConstraints
import watch.MultiChannelManager
import watch.ObservedValue
import watch.SingleChannelManager
import watch.Subscription
import common.Errors as WatchErrors
import watching.SubscriptionManager
import webview.ProviderFactory
import app.sensor.listener.SensorListener as TagHandler
import app.sensor.listener.XmlStreamReader as TagReader

class MultiRoleDelegate : ProviderFactory, StoreDataListener, TagHandler, Observer<Any?>, UpdateCallback,
    BoundsCallback, MapSelectionListener, SuccessListener<Any?>, PresenterCallback, MenuCallback, PagerListener,
    ItemClickListener, InsetsListener, ButtonCallback, ItemMenuListener, PageListener, ChangeListener, FlingTarget {

    /**
     * Selects the role where a callback serves more than one. In the shown code, 3 makes the XML
     * callbacks read a TileMatrixDef instead of an OnlineMapDef, 18 makes the insets callback
     * manage a SheetDialog instead of an InsetPadding, and 5 and 15 are set by the gesture
     * constructor and the factory.
     */
    @JvmField
    val kind: Int

    /**
     * Holds the object every callback casts and forwards to. It is mutable only so runAndWatch can
     * swap in a promoted subscription manager; the other roles keep the value given at
     * construction.
     */
    @JvmField
    var target: Any? = null

    /**
     * Builds the gesture role with kind fixed at 5, and wraps the given listener in a new
     * GestureDetector that is stored as target.
     */
    constructor(context: Context, listener: GestureDetector.SimpleOnGestureListener) {
        kind = 5
        target = GestureDetector(context, listener, null)
    }

    constructor(target: Any?, kind: Int) {
        this.kind = kind
        this.target = target
    }

    /**
     * Leaves target null, so only methods that never cast target are usable until target is
     * assigned.
     */
    constructor(kind: Int) {
        this.kind = kind
    }

    private fun recycle() {}

    override fun onReset() {}

    /**
     * Returns false exactly when the tag equals, ignoring case, "TileMatrix" for kind 3 or
     * "provider" for any other kind, and returns true for every other tag. For example, kind 3
     * with "tilematrix" gives false, and kind 3 with "provider" gives true.
     */
    override fun onItemChecked(xmlPullParser: TagReader, tag: String): Boolean {
        val matches = when (kind) {
            3 -> tag.equals("TileMatrix", ignoreCase = true)
            else -> tag.equals("provider", ignoreCase = true)
        }
        return !matches
    }

    /**
     * Keeps the panel state in line with the toolbar overflow. If the overflow is showing, the
     * window callback is told the panel closed, and nothing opens. Otherwise the menu is reported
     * open only when onPreparePanel accepts it, so a refused prepare leaves it closed.
     */
    override fun onMenuModeChange(menu: ActionMenu) {
        val bar = target as ToolbarBar
        val overflowShowing = bar.decor.toolbar.isOverflowMenuShowing()
        val callback = bar.windowCallback
        if (overflowShowing) {
            callback.onPanelClosed(108, menu)
            return
        }
        if (callback.onPreparePanel(0, null, menu)) {
            callback.onMenuOpened(108, menu)
        }
    }

    /**
     * Calls abortAnimation on the scroll view's field, so any fling in progress stops where it is.
     * startDifferentialMotionFling calls this first so a new fling does not compete with an old
     * one.
     */
    override fun stopDifferentialMotionFling() {
        (target as NestedScrollView).d.abortAnimation()
    }

    /**
     * Observes the fragment's lifecycle owner. Work happens only once an owner exists and the
     * fragment shows as a dialog. A view that already has a parent is reported through
     * Failures.illegalState, because it cannot also become dialog content. A parentless view is
     * installed as the dialog's content when a dialog exists.
     */
    override fun onChanged(value: Any?) {
        val owner = value as LifecycleOwner?
        val fragment = target as DialogScreen
        if (owner != null && fragment.showsDialog) {
            val view = fragment.requireView()
            if (view.parent == null) {
                if (fragment.dialog != null) {
                    if (FragmentManager.isLoggingEnabled(3)) {
                        Objects.toString(fragment.dialog)
                    }
                    fragment.dialog!!.setContentView(view)
                    return
                }
            } else {
                Failures.illegalState("DialogFragment can not be attached to a container view")
            }
        }
    }

    /**
     * Offers a menu only for Record items. The test groups as (not fixed and not built-in) or
     * multi-select. A fixed or built-in record still gets a menu while the fragment's selection is
     * in multi-select mode, and non-Record data never does.
     */
    override fun hasMenu(item: ListItem): Boolean {
        val data = item.data
        val record: Record?
        if (data is Record) {
            record = data
        } else {
            record = null
        }
        return record != null && (!item.fixed && !record.builtIn || (target as RecordListFragment).selection().state.multiSelect)
    }

    @Throws(JSONException::class)
    fun parseSettings(json: JSONObject): Settings {
        val version = json.getInt("settings_version")
        val transform: SettingsTransform
        if (version != 3) {
            Log.e(
                "FirebaseCrashlytics",
                "Could not determine SettingsJsonTransform for settings version " + version +
                    ". Using default settings values.",
                null
            )
            transform = FallbackTransform(29)
        } else {
            transform = V3Transform(29)
        }
        return transform.fromJson(target as TimeSource, json)
    }

    /**
     * Records the picked CRS code as most recent, saves the list, and returns the pick to the
     * requester. It posts an event with the dialog's requestCode, a result extra with the code and
     * the instanceId extra, then dismisses the dialog.
     */
    override fun onItemSelect(adapter: ItemAdapter, item: ListItem, position: Int) {
        val entry = item.data as CrsEntry
        val dialog = target as CrsPickerDialog
        val code = entry.code
        val recent: IntList = CrsPickerDialog.recentCodes()
        // Removing an existing copy first means a re-picked code moves to the front instead of
        // appearing twice.
        if (recent.contains(code)) {
            recent.removeValue(code)
        }
        val size = recent.size
        if (size >= 0) {
            // put the picked code first and keep only the five most recent ones
            recent.ensureCapacity(size + 1)
            val values = recent.data
            System.arraycopy(values, 0, values, 1, recent.size)
            recent.data[0] = code
            // Trims to five entries. For example, starting from five stored codes, inserting gives
            // newSize 6 and overflow becomes 5 - 4 = 1. The target size 6 - 1 equals 5, so no copy
            // is needed and size drops to 5, discarding the oldest. With four stored codes,
            // newSize is 5 and nothing is trimmed.
            var overflow = recent.size
            val newSize = overflow + 1
            recent.size = newSize
            if (newSize > 5) {
                overflow -= 4
                if (overflow != 0) {
                    recent.checkIndex(5)
                    val currentSize = recent.size
                    if (5 != currentSize - overflow) {
                        val current = recent.data
                        System.arraycopy(current, newSize, current, 5, currentSize - newSize)
                    }
                    recent.size -= overflow
                }
            }
            // Stores the codes as strings in most-recent-first order under the
            // KEY_A_CRS_RECENTLY_USED key.
            val list = ArrayList<String>()
            val count = recent.size
            for (i in 0 until count) {
                list.add(recent.get(i).toString())
            }
            y8_2.prim.a1("KEY_A_CRS_RECENTLY_USED", list)
            val requestCode = dialog.requestCode
            val intent = Intent()
            intent.putExtra("result", code)
            intent.putExtra("instanceId", dialog.instanceId)
            val event = ActivityResultEvent(requestCode, -1, intent)
            EventHub.getDefault().post(event)
            dialog.dismiss()
            return
        }
        // Reached only when size is negative. It reports an index error built from the size and
        // the text "Index: 0, Size: ".
        Bounds.throwIndexOutOfBounds(Texts.concat(size, "Index: 0, Size: "))
    }

    /**
     * Runs block inside a nested snapshot whose read observer comes from the manager for this
     * channel, so reads made by block are recorded against that channel. The read is bracketed by
     * beginRead and endRead, and the snapshot is entered, restored and disposed in nested finally
     * blocks. This order returns the thread to the previous snapshot even when block throws.
     */
    fun runAndWatch(channel: ChannelKey, block: () -> Any?): Any? {
        if (target as SubscriptionManager? == null) {
            WatchErrors.illegalState("Called runAndWatch on a manager that has been disposed of")
        }
        val manager = target as SubscriptionManager?
        if (manager is SingleChannelManager) {
            val watched = manager.channel
            if (watched != null && !watched.equals(channel)) {
                val promoted = MultiChannelManager()
                val promotedChannel = manager.channel
                if (promotedChannel == null) {
                    WatchErrors.illegalState("promote must only be called when a manager is managing subscriptions for one channel and needs to start managing them for a second")
                }
                val set = manager.values
                val subscriptions = promoted.subscriptions
                // With no value set, the manager holds exactly one value, which is copied
                // directly.
                if (set == null) {
                    val value = manager.value!!
                    subscriptions.add(Subscription(value, promotedChannel))
                } else {
                    // walk the occupied slots of the hash set, eight control bytes per group
                    val elements = set.elements
                    val metadata: LongArray = set.metadata
                    val lastIndex = metadata.size - 2
                    if (lastIndex >= 0) {
                        var group = 0
                        while (true) {
                            var slot = metadata[group]
                            // The mask equals the all-high-bits constant only when every byte of
                            // the group is empty or deleted, so such groups are skipped without
                            // visiting their slots.
                            if ((slot.inv() shl 7 and slot and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                                // Gives 8 for groups before lastIndex, because the difference is
                                // negative and its inverse has a clear sign bit. At lastIndex the
                                // difference is 0 and its inverse is -1, so the shift yields 1 and
                                // only 7 bytes are read. That short count also ends the loop.
                                val count = 8 - ((group - lastIndex).inv() ushr 31)
                                for (j in 0 until count) {
                                    // A control byte below 128 marks an occupied slot. The slot
                                    // index is the group times eight plus the byte position, and
                                    // the next byte is shifted into the low bits.
                                    if ((slot and 0xffL) < 128L) {
                                        val element = elements[(group shl 3) + j]
                                        subscriptions.add(Subscription(element, promotedChannel))
                                    }
                                    slot = slot shr 8
                                }
                                if (count != 8) {
                                    break
                                }
                            }
                            if (group == lastIndex) {
                                break
                            }
                            group++
                        }
                    }
                }
                // The promoted manager is closed for reading before the old one is released, and
                // only then does target change.
                promoted.endRead()
                manager.release()
                target = promoted
            }
        }
        // Re-read after a possible promotion, so the rest of the call uses whichever manager is
        // now current.
        val current = target as SubscriptionManager
        val readObserver = current.readObserverFor(channel)
        val snapshot = SnapshotRoot.global().takeNested(readObserver)
        current.beginRead(channel)
        val result = try {
            val previous = snapshot.enter()
            try {
                block()
            } finally {
                StateSnapshot.restore(previous)
            }
        } finally {
            snapshot.dispose()
        }
        current.endRead()
        return result
    }

    /**
     * Schedules prefetching for every item span on the given line of the last measured lazy
     * layout. It returns one handle per span, in span order. The layout is read inside a
     * non-observable snapshot scope, so this read does not subscribe the caller to changes in the
     * measure result. The scope is exited in finally with the saved observer.
     */
    fun schedulePrefetch(lineIndex: Int): ArrayList<Any?> {
        val handles = ArrayList<Any?>()
        val state = target as ListState
        val snapshot = SnapshotThread.current()
        val readObserver = if (snapshot != null) snapshot.readObserver() else null
        val previous = SnapshotThread.enterNonObservable(snapshot)
        try {
            // Uses the cached measure result when the state says so, otherwise the current value
            // of the observed result. If neither is available, no work is scheduled and the list
            // comes back empty.
            val layout = if (state.useCached) state.cachedResult else (state.resultState as ObservedValue<*>).value as MeasureResult?
            if (layout != null) {
                // One counter, starting at 1, is shared by every task created for this line.
                val counter = Ref.IntRef()
                counter.element = 1
                val spans = layout.spansForLine.invoke(lineIndex) as List<*>
                val size = spans.size
                for (i in 0 until size) {
                    // Each span pairs an item index with packed size constraints. Both are passed
                    // to the prefetcher, with false as the third argument.
                    val pair = spans[i] as ValuePair<*, *>
                    val prefetcher = state.prefetcher
                    val itemIndex = (pair.first as Number).toInt()
                    val constraints = (pair.second as SizeConstraints).packed
                    val saver = ListState.Saver
                    handles.add(prefetcher.schedule(itemIndex, constraints, false, TaskAction(null, counter, spans, lineIndex, layout)))
                }
            }
        } finally {
            SnapshotThread.exitNonObservable(snapshot, previous, readObserver)
        }
        return handles
    }

    /**
     * Forwards a diff range change, with its payload, to the adapter held in target. The other
     * ListUpdateCallback methods below forward the same way.
     */
    override fun onChanged(position: Int, count: Int, payload: Any?) {
        (target as ListController<*>).notifyItemRangeChanged(position, count, payload)
    }

    override fun onCloseMenu(menu: ActionMenu, allMenusAreClosing: Boolean) {
        (target as CompatDelegate).closePanels(menu)
    }

    override fun onResult(outcome: Outcome) {
        (target as LoadState).outcome = outcome
    }

    /**
     * Advances the pager to the page after the current one, with smooth scrolling requested, only
     * when the host pager's N is true. It reports the action as handled in both cases.
     */
    override fun perform(view: View): Boolean {
        val pager = view as ViewPager2
        val accessibility = target as PagerAccessibility
        val item = pager.currentItem + 1
        val host = accessibility.pager as ViewPager2
        if (host.N) {
            host.c(item, true)
        }
        return true
    }

    /**
     * On every page change, logs a screen_view event for the activity's current screen info and
     * then refreshes the screen helper.
     */
    override fun onPageChanged(position: Int) {
        val activity = target as LayerDbDetailsActivity
        val screen = activity.screenInfo()
        EventLogger.log("screen_view", ReportAction(screen, 26))
        ScreenHelper.refresh(activity)
    }

    override fun onInserted(position: Int, count: Int) {
        (target as ListController<*>).notifyItemRangeInserted(position, count)
    }

    /**
     * Opens the market listing for the package com.dsi.ant.usbservice through a VIEW intent,
     * whatever button was pressed. It starts that intent from the DialogActivity held in target,
     * adding a flag first, and always reports the click as handled.
     */
    override fun onButtonClick(dialog: DialogHandle, which: Int): Boolean {
        val context: Context = target as DialogActivity
        val intent = Intent(
            "android.intent.action.VIEW",
            Uri.parse("market://details?id=com.dsi.ant.usbservice")
        )
        intent.addFlags(268435456)
        context.startActivity(intent)
        return true
    }

    override fun onCleared() {
        val currentKind = kind
    }

    /**
     * Wraps the provider factory's statics in a proxy typed as StaticsBoundaryInterface. The
     * converter getter below wraps its object the same way.
     */
    override fun getStatics(): StaticsBoundaryInterface {
        return BoundaryProxies.castTo(
            StaticsBoundaryInterface::class.java,
            (target as WebViewProviderFactoryBoundaryInterface).statics
        ) as StaticsBoundaryInterface
    }

    override fun getWebkitToCompatConverter(): WebkitToCompatConverterBoundaryInterface {
        return BoundaryProxies.castTo(
            WebkitToCompatConverterBoundaryInterface::class.java,
            (target as WebViewProviderFactoryBoundaryInterface).webkitToCompatConverter
        ) as WebkitToCompatConverterBoundaryInterface
    }

    /**
     * Measures a child's start as its decorated top minus its top margin, so the margin counts as
     * part of the child. For example, a decorated top of 120 with a margin of 8 gives 112.
     */
    override fun getChildStart(view: View): Int {
        val layoutParams: ViewGroup.MarginLayoutParams = view.layoutParams as ListLayoutParams
        return (target as ListLayoutManager).getDecoratedTop(view) - layoutParams.topMargin
    }

    /**
     * Copies each preference change's value into the holder in target.
     */
    override fun onChange(change: Change) {
        (target as MutableHolder).setValue(change.value)
    }

    override fun onRemoved(position: Int, count: Int) {
        (target as ListController<*>).notifyItemRangeRemoved(position, count)
    }

    /**
     * Builds a popup for Record items only; other data gets no popup. Entry 1 (select) appears
     * only when the selection accepts the record, and entry 2 (delete) only for records that are
     * not built in. A built-in record that cannot be selected gets an empty popup. Clicks go to a
     * TaskAction that carries the fragment, record, entry listener and item.
     */
    override fun onMenuClick(item: ListItem, anchor: View) {
        if (item.data !is Record) {
            return
        }
        val fragment = target as RecordListFragment
        val listener = fragment.entryListener()
        val record = item.data as Record
        val popup = PopupMenuBuilder(fragment.requireHostContext(), anchor, 0, 0)
        if (fragment.selection().canSelect(record)) {
            popup.addItem(1L, R.string.select, R.drawable.ic_select_all)
        }
        if (!record.builtIn) {
            popup.addItem(2L, R.string.delete, R.drawable.ic_delete)
        }
        popup.onItemClick = TaskAction(fragment, record, listener, item, 9)
        popup.show(false)
    }

    override fun getParentStart(): Int {
        return (target as ListLayoutManager).getPaddingTop()
    }

    /**
     * Reads the text or attributes of one child tag into the definition in target. Every path
     * returns true, including tags it does not recognise.
     */
    override fun matches(reader: TagReader, tag: String): Boolean {
        when (kind) {
            // Fills the TileMatrixDef field matching the tag, ignoring case. Height and width are
            // parsed as Long and tile sizes as Int, each with 0 passed alongside the text.
            // Unlisted tags change nothing.
            3 -> {
                val matrix = target as TileMatrixDef
                val corner = matrix.topLeftCorner
                if (tag.equals("Identifier", ignoreCase = true)) {
                    matrix.identifier = reader.readText()
                } else if (tag.equals("MatrixHeight", ignoreCase = true)) {
                    matrix.matrixHeight = Numbers.toLong(reader.readText(), 0L)
                } else if (tag.equals("MatrixWidth", ignoreCase = true)) {
                    matrix.matrixWidth = Numbers.toLong(reader.readText(), 0L)
                } else if (tag.equals("ScaleDenominator", ignoreCase = true)) {
                    matrix.scaleDenominator = Numbers.toDouble(reader.readText())
                } else if (tag.equals("TileHeight", ignoreCase = true)) {
                    matrix.tileHeight = Numbers.toInt(0, reader.readText())
                } else if (tag.equals("TileWidth", ignoreCase = true)) {
                    matrix.tileWidth = Numbers.toInt(0, reader.readText())
                } else if (tag.equals("TopLeftCorner", ignoreCase = true)) {
                    val text = reader.readText()
                    // Splits on single spaces and drops trailing empty parts. "10.5 20.25" gives x
                    // 10.5 and y 20.25. "1  2", with two spaces, gives three parts and is ignored,
                    // as is any count other than two.
                    val parts = text.split(" ".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                    if (parts.size == 2) {
                        corner.x = Numbers.toDouble(parts[0])
                        corner.y = Numbers.toDouble(parts[1])
                    }
                }
                return true
            }
            else -> {
                // Fills the OnlineMapDef in target. String values are trimmed of leading and
                // trailing characters at or below a space before they are stored.
                val fallbackLogger: ILogger = LoggerDefault
                if (tag.equals("attribution", ignoreCase = true)) {
                    val definition = target as OnlineMapDef
                    val text = reader.readText()
                    definition.attribution = text.trim { it <= ' ' }
                    return true
                }
                if (tag.equals("cacheTimeout", ignoreCase = true)) {
                    val definition = target as OnlineMapDef
                    val text = reader.readText()
                    // cacheTimeout passes -1 and cacheTimeoutMax passes Int.MAX_VALUE alongside
                    // the text, where the other numeric tags pass 0.
                    definition.cacheTimeout = Numbers.toInt(-1, text.trim { it <= ' ' })
                    return true
                }
                if (tag.equals("cacheTimeoutMax", ignoreCase = true)) {
                    val definition = target as OnlineMapDef
                    val text = reader.readText()
                    definition.cacheTimeoutMax = Numbers.toInt(Int.MAX_VALUE, text.trim { it <= ' ' })
                    return true
                }
                if (tag.equals("countries", ignoreCase = true)) {
                    val definition = target as OnlineMapDef
                    val text = reader.readText()
                    val countriesText = text.trim { it <= ' ' }
                    val countries: Array<String>
                    // Splits on commas, trims each token and drops blanks. "CZ, ,SK" gives [CZ,
                    // SK]. Empty text, or text made only of commas and blanks, stores the shared
                    // NO_COUNTRIES array instead of a new empty one.
                    if (countriesText.length == 0) {
                        countries = MapDefaults.NO_COUNTRIES
                    } else {
                        val list = ArrayList<String>()
                        val tokenizer = StringTokenizer(countriesText, ",")
                        while (tokenizer.hasMoreTokens()) {
                            val token = tokenizer.nextToken()
                            val country = token.trim { it <= ' ' }
                            if (country.length > 0) {
                                list.add(country)
                            }
                        }
                        countries = if (list.isEmpty()) MapDefaults.NO_COUNTRIES else list.toTypedArray()
                    }
                    definition.countries = countries
                    return true
                }
                // A blank header is ignored. A header starting with User-Agent, ignoring case, is
                // refused with a debug log. Any other header is split on '#' and stored only when
                // that yields exactly two parts, first as name and second as value, so
                // "Referer#abc" maps Referer to abc.
                if (tag.equals("extraHeader", ignoreCase = true)) {
                    val text = reader.readText()
                    val header = text.trim { it <= ' ' }
                    val definition = target as OnlineMapDef
                    if (header.length == 0) {
                        return true
                    }
                    if (header.startsWith("User-Agent", ignoreCase = true)) {
                        val category = LogCategory.GENERAL
                        if (category.minPriority.value <= 3) {
                            val logger = Logger.instance
                            (logger ?: fallbackLogger)
                                .debug(Logger.tagFor(category, null), "isExtraHeaderValid($header), not allowed", null)
                        }
                        return true
                    }
                    val parts = Splitter.split(header, '#')
                    if (parts.size == 2) {
                        definition.extraHeaders.put(parts[0], parts[1])
                    }
                    return true
                }
                if (tag.equals("mode", ignoreCase = true)) {
                    val definition = target as OnlineMapDef
                    val text = reader.readText()
                    definition.mode = text.trim { it <= ' ' }
                    return true
                }
                if (tag.equals("name", ignoreCase = true)) {
                    val definition = target as OnlineMapDef
                    val text = reader.readText()
                    definition.name = text.trim { it <= ' ' }
                    return true
                }
                if (tag.equals("serverPart", ignoreCase = true)) {
                    val definition = target as OnlineMapDef
                    val text = reader.readText()
                    definition.serverPart = text.trim { it <= ' ' }
                    return true
                }
                // Reads the dpi, multi and replace attributes, with a missing replace becoming an
                // empty string. The scale is added only when dpi is at least 0 and the multiplier
                // is above 0; otherwise a warning is logged and the scale is dropped. This branch
                // falls through to the final return.
                if (tag.equals("tileScale", ignoreCase = true)) {
                    val dpi = Numbers.toInt(0, reader.getAttribute("dpi", false))
                    val multiplier = Numbers.toFloat(reader.getAttribute("multi", false))
                    val replaceValue = reader.getAttribute("replace", false)
                    val replace = if (replaceValue == null) "" else replaceValue
                    val scale = TileScale(multiplier, dpi, replace)
                    if (dpi >= 0 && multiplier > 0.0f) {
                        (target as OnlineMapDef).tileScales.add(scale)
                    } else {
                        val category = LogCategory.GENERAL
                        if (category.minPriority.value <= 5) {
                            val logger = Logger.instance
                            (logger ?: fallbackLogger)
                                .warn(Logger.tagFor(category, null), "parseSingleMap(), `tileScale` not valid", null)
                        }
                    }
                } else {
                    if (tag.equals("tileSize", ignoreCase = true)) {
                        val definition = target as OnlineMapDef
                        val text = reader.readText()
                        definition.tileSize = Numbers.toInt(0, text.trim { it <= ' ' })
                        return true
                    }
                    if (tag.equals("usage", ignoreCase = true)) {
                        val definition = target as OnlineMapDef
                        val text = reader.readText()
                        val usageText = text.trim { it <= ' ' }
                        // Maps each comma-separated name, trimmed and lower-cased with the root
                        // locale, to its number. Unknown or blank names give 0 and are skipped,
                        // and repeats keep their first position. "Topo, hiking,topo, foo" gives
                        // [12, 2]. If nothing valid remains, NO_USAGES is stored.
                        val usages: IntArray
                        if (usageText.length == 0) {
                            usages = MapDefaults.NO_USAGES
                        } else {
                            val list = ArrayList<Int>()
                            val tokenizer = StringTokenizer(usageText, ",")
                            while (tokenizer.hasMoreTokens()) {
                                val defaultText = MapDefaults.DEFAULT_TEXT
                                val token = tokenizer.nextToken().trim { it <= ' ' }
                                val usage: Int
                                if (token.length != 0) {
                                    usage = when (token.trim { it <= ' ' }.lowercase(Locale.ROOT)) {
                                        "hiking" -> 2
                                        "overlay" -> 11
                                        "general" -> 1
                                        "ski" -> 9
                                        "aero" -> 7
                                        "city" -> 4
                                        "road" -> 5
                                        "topo" -> 12
                                        "cycle" -> 3
                                        "photo" -> 8
                                        "transport" -> 6
                                        "nautical" -> 10
                                        else -> 0
                                    }
                                } else {
                                    usage = 0
                                }
                                if (usage != 0 && !list.contains(usage)) {
                                    list.add(usage)
                                }
                            }
                            if (list.isEmpty()) {
                                usages = MapDefaults.NO_USAGES
                            } else {
                                usages = IntArray(list.size)
                                val size = list.size
                                for (i in 0 until size) {
                                    usages[i] = list[i]
                                }
                            }
                        }
                        definition.usages = usages
                        return true
                    }
                    if (tag.equals("url", ignoreCase = true)) {
                        val definition = target as OnlineMapDef
                        val text = reader.readText()
                        definition.url = text.trim { it <= ' ' }
                        return true
                    }
                    if (tag.equals("zoomMax", ignoreCase = true)) {
                        val definition = target as OnlineMapDef
                        val text = reader.readText()
                        definition.zoomMax = Numbers.toInt(0, text.trim { it <= ' ' })
                        return true
                    }
                    if (tag.equals("zoomMin", ignoreCase = true)) {
                        val definition = target as OnlineMapDef
                        val text = reader.readText()
                        definition.zoomMin = Numbers.toInt(0, text.trim { it <= ' ' })
                        return true
                    }
                    if (tag.equals("zoomPart", ignoreCase = true)) {
                        val definition = target as OnlineMapDef
                        val text = reader.readText()
                        definition.zoomPart = text.trim { it <= ' ' }
                        return true
                    }
                }
                return true
            }
        }
    }

    override fun onMenuItemSelected(menu: ActionMenu, item: MenuItem): Boolean {
        return false
    }

    /**
     * Turns a tapped store entry into navigation. A menu folder opens a new query from the current
     * one with all its labels, plus its region only when regionId is above 0. A label opens a
     * query with that one label. A region or an item opens directly. Any other data type is
     * ignored.
     */
    override fun onItemSelected(data: AStoreData) {
        val activity = target as StoreActivity
        if (data is StoreDataMenuFolder) {
            val navigator = activity.navigator()
            val query = StoreNavigator.newQuery(navigator, navigator.currentQuery(), 1)
            for (labelId in data.labelIds) {
                query.addLabel(labelId)
            }
            if (data.regionId > 0) {
                query.setRegion(data.regionId)
            }
            navigator.open(query, null)
            return
        }
        if (data is StoreDataLabel) {
            val navigator = activity.navigator()
            val query = StoreNavigator.newQuery(navigator, navigator.currentQuery(), 1)
            query.addLabel(data.labelId)
            navigator.open(query, null)
            return
        }
        if (data is StoreDataRegion) {
            activity.navigator().openRegion(data, true)
            return
        }
        if (data is StoreDataItem) {
            activity.navigator().openItem(data)
        }
    }

    /**
     * Stores a successful task's result as the load state's payload. onResult above stores the
     * outcome in the same LoadState.
     */
    override fun onSuccess(result: Any?) {
        val payload = result as Payload
        (target as LoadState).payload = payload
    }

    override fun getWebViewFeatures(): Array<String> {
        return (target as WebViewProviderFactoryBoundaryInterface).supportedFeatures
    }

    override fun onMoved(fromPosition: Int, toPosition: Int) {
        (target as ListController<*>).notifyItemMoved(fromPosition, toPosition)
    }

    /**
     * The usable end is the manager's height minus its bottom padding. A height of 1000 with 16
     * padding gives 984.
     */
    override fun getParentEnd(): Int {
        val manager = target as ListLayoutManager
        return manager.height - manager.getPaddingBottom()
    }

    override fun onPagerReady(pager: ViewPager) {
    }

    /**
     * A zero velocity is declined with false. Otherwise any running animation is stopped before
     * flinging with the velocity truncated to Int, so 1234.9 flings at 1234 and 0.5 flings at 0
     * while still returning true.
     */
    override fun startDifferentialMotionFling(velocity: Float): Boolean {
        if (velocity == 0.0f) {
            return false
        }
        stopDifferentialMotionFling()
        (target as NestedScrollView).fling(velocity.toInt())
        return true
    }

    /**
     * Reports the submenu as opened to the window callback when one exists, and claims the event
     * with true even when there is none.
     */
    override fun onOpenSubMenu(menu: ActionMenu): Boolean {
        val callback = (target as CompatDelegate).window.callback
        callback?.onMenuOpened(108, menu)
        return true
    }

    /**
     * Handles a map tap. A null item only logs a warning when the category allows it. A
     * GeometryItem finishes the preview and, 500 ms later on its UI handler, runs a PostedAction
     * with the StoreDataItem obtained from it. A MapItemAction runs its own action, and other item
     * types are ignored.
     */
    override fun onMapSelection(point: SelectionPoint, data: GeoData?) {
        if (data == null) {
            val category = LogCategory.GENERAL
            if (category.minPriority.value <= 5) {
                val logger = Logger.instance
                (logger ?: LoggerDefault)
                    .warn(Logger.tagFor(category, null), "doSelection($point, null), invalid selected item", null)
                return
            }
        } else {
            if (data is GeometryItem) {
                val preview = target as StoreMapPreview
                val item = data.c("default") as StoreDataItem
                val openPreviews = StoreMapPreview.instances
                preview.finish()
                preview.uiHandler.postDelayed(PostedAction(17, preview, item), 500L)
                return
            }
            if (data is MapItemAction) {
                data.action!!.run()
            }
        }
    }

    override fun getChildAt(index: Int): View {
        return (target as ListLayoutManager).getChildAt(index)!!
    }

    /**
     * Measures a child's end as its decorated bottom plus its bottom margin, the counterpart of
     * getChildStart.
     */
    override fun getChildEnd(view: View): Int {
        val layoutParams: ViewGroup.MarginLayoutParams = view.layoutParams as ListLayoutParams
        return (target as ListLayoutManager).getDecoratedBottom(view) + layoutParams.bottomMargin
    }

    /**
     * Returns the scroll view's vertical scroll factor with its sign flipped.
     */
    override fun getScaledScrollFactor(): Float {
        return -(target as NestedScrollView).getVerticalScrollFactorCompat()
    }

    /**
     * Handles insets for two roles and returns the insets unchanged in both, so they are never
     * consumed here.
     */
    override fun onApplyWindowInsets(view: View, insets: WindowInsetsValue): WindowInsetsValue {
        return when (kind) {
            // Replaces the sheet's edge callback whenever insets arrive. The old callback is
            // removed from the behavior before a new one is built for the current insets and
            // window, and the contains check keeps the new one from being added twice.
            18 -> {
                val dialog = target as SheetDialog
                val previous = dialog.edgeCallback
                if (previous != null) {
                    dialog.behavior.w0.remove(previous)
                }
                val created = EdgeCallback(dialog.sheetView, insets)
                dialog.edgeCallback = created
                created.setWindow(dialog.window)
                val behavior: BottomSheetBehavior<*> = dialog.behavior
                val callback = dialog.edgeCallback
                val callbacks = behavior.w0
                if (!callbacks.contains(callback)) {
                    callbacks.add(callback)
                }
                insets
            }
            else -> {
                // Copies only the left, top and right system insets into the padding holder, then
                // calls update to apply them. The bottom inset is not copied.
                val padding = target as InsetPadding
                padding.insetLeft = insets.systemWindowInsetLeft
                padding.insetTop = insets.systemWindowInsetTop
                padding.insetRight = insets.systemWindowInsetRight
                padding.update()
                insets
            }
        }
    }

    companion object {

        /**
         * Wraps the obtained AccessibilityNodeInfo.CollectionItemInfo as target in a delegate with
         * kind 15. The six arguments pass straight to obtain in the same order.
         */
        @JvmStatic
        fun fromCollectionItemInfo(
            rowIndex: Int,
            rowSpan: Int,
            columnIndex: Int,
            columnSpan: Int,
            heading: Boolean,
            selected: Boolean
        ): MultiRoleDelegate {
            return MultiRoleDelegate(
                AccessibilityNodeInfo.CollectionItemInfo.obtain(rowIndex, rowSpan, columnIndex, columnSpan, heading, selected),
                15
            )
        }
    }
}
