/*
 * Adapts one Flow collector class to many unrelated screens: the integer mode, fixed at
 * construction, picks which branch of emit casts the target and the emitted value and applies the
 * value to it. Each branch is independent and shares no state with the others beyond the two
 * constructor fields. The two secondary constructors fix the mode at 20 and 23, so those call
 * sites never pass a number. Three branches delegate to the helper methods at the end, which reach
 * the target the same way.
 */
package app.startscreen

import android.os.Build
import android.view.View
import android.view.animation.PathInterpolator
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.slidingpanelayout.widget.SlidingPaneLayout
import androidx.transition.ChangeBounds
import androidx.transition.Transition
import androidx.transition.TransitionManager
import app.content.ContentState
import app.content.ContentUpdater
import app.content.UpdateReason
import app.editor.DateRangeEditor
import app.filters.ActiveFiltersFragment
import geo.projection.ProjectionMath
import app.initialize.InitState
import app.location2.GnssManager
import app.log.ResultInfo
import app.map3.CenteringMode as MapMoveAction
import app.mapscreen.ImageState
import app.network2.NetworkStatus
import app.ntrip3.NtripClient
import app.ntrip3.NtripState
import app.results.ResultsFragment
import app.sensor.listener.SensorListener
import app.crashreport.NetworkRequirement
import app.crashreport.ReportSummary
import app.crashreport.SummaryStatus
import app.crashreport.SyncViewModel
import com.dradenia.kmp.logger.LogCategory
import com.dradenia.kmp.logger.Logger
import com.dradenia.kmp.logger.LoggerDefault
import com.dradenia.locus.gis.settings.NtripManagerPreference
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.sync.withLock
import locus.api.objects.extra.Location

/**
 * Flow collector that dispatches each collected value by [mode] and applies it to [target].
 */
class ContinuationHandler(@JvmField val target: Any?, @JvmField val mode: Int) : FlowCollector<Any?> {

    /**
     * Fixes mode 20, whose branch forwards each emitted value to this channel unchanged.
     */
    constructor(channel: j80.w_2) : this(channel, 20)

    /**
     * Fixes mode 23; the scope argument is not stored, and only the snapshot becomes the target.
     */
    constructor(snapshot: y6.s0_2, scope: kotlinx.coroutines.CoroutineScope) : this(snapshot, 23)

    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Any?) {
        // Target and value must match the types the selected branch expects, or the casts throw
        // ClassCastException at the first emission. Any mode outside 0 to 25 falls to the
        // network-status branch.
        when (mode) {
            0 -> {
                val state = value as InitState
                val category = LogCategory.DEFAULT
                // The debug line is built and written only when the category's minimum priority is
                // at most 3.
                if (category.minPriority.value <= 3) {
                    val logger = Logger.logger
                    (logger ?: LoggerDefault).d(Logger.getTag(category, null), "state changed to $state", null)
                }
                // Only the two finished states send an event; any other state is logged and
                // otherwise ignored.
                if (state == InitState.FINISHED_OK) {
                    (target as StartScreenViewModel).resultEvent.send(Unit)
                } else if (state == InitState.FINISHED_FAIL) {
                    val model = target as StartScreenViewModel
                    val event = model.resultEvent
                    var error = model.initializer.lastError()
                    // With no recorded initializer error, a fallback ResultInfo with code 0 is
                    // built, so the error event always carries a non-null value.
                    if (error == null) {
                        val message = com.dradenia.android.library.logger.Logger.lastMessage()
                        error = ResultInfo(0, message)
                        error.title = ""
                        error.message = ""
                        error.details = null
                    }
                    event.sendError(error)
                }
            }
            // The emitted Boolean chooses between the two controller calls on the same bar mask.
            1 -> {
                val enabled = value as Boolean
                val insetsController = (target as DateRangeEditor).insetsController
                // 3 selects the status and navigation bars together
                if (enabled) {
                    insetsController.D(3)
                } else {
                    insetsController.S(3)
                }
            }
            2 -> {
                val fragment = target as ActiveFiltersFragment
                // Refreshes only when this fragment is the last element of the emitted list; any
                // earlier position, or an empty list, leaves the content alone.
                if ((value as List<*>).lastOrNull() == fragment) {
                    fragment.setContent.refresh()
                }
            }
            3 -> {
                val backEvent = value as androidx.activity.BackEventCompat
                val navigator = target as g1.d_2
                val progress = backEvent.progress
                val scaffoldValue = navigator.f()
                val transformed = g1.g_2.a(progress)
                val expanded = e1.v_2.b
                // Counts how many of the three scaffold values equal the expanded value. The count
                // scales the transformed back progress: 1 gives 0.1, 2 gives 0.15, 0 or 3 gives
                // 0.2. For example, a transformed progress of 0.5 with two expanded values passes
                // 0.075.
                var expandedCount = if (scaffoldValue.a == expanded) 1 else 0
                if (scaffoldValue.b == expanded) {
                    expandedCount++
                }
                if (scaffoldValue.c == expanded) {
                    expandedCount++
                }
                val factor = when (expandedCount) {
                    1 -> 0.1f
                    2 -> 0.15f
                    else -> 0.2f
                }
                navigator.h(transformed * factor)
            }
            4 -> {
                (target as suspend (Any?) -> Unit).invoke(value)
            }
            5 -> {
                // The pair's two numbers are truncated to Int and used as item index and pixel
                // offset. scrollToItem suspends, so the next value is not collected until the
                // scroll is done.
                val position = value as Pair<*, *>
                val index = (position.first as Number).toInt()
                val offset = (position.second as Number).toInt()
                (target as LazyListState).scrollToItem(index, offset)
            }
            6 -> {
                val state = value as ContentState
                val updater = target as ContentUpdater
                // The state is stored before any restart. The pending flag is cleared before
                // restart() is called, so one emission triggers at most one restart. The update
                // with GENERAL reason then runs on every emission.
                updater.latestState = state
                if (updater.restartPending) {
                    updater.restartPending = false
                    updater.restart()
                }
                updater.update(state.content.key, UpdateReason.GENERAL)
            }
            7 -> {
                val preference = target as NtripManagerPreference
                // The emitted value is ignored; each emission re-reads the preference state and
                // then redraws.
                preference.updateState()
                preference.refresh()
            }
            8 -> {
                // null values travel through the channel as the internal NULL marker
                (target as j80.u_2).d.e(value ?: l80.c_2.b)
            }
            9 -> {
                (target as MutableState<Any?>).value = value
            }
            10 -> {
                (target as SensorListener).update()
            }
            11 -> {
                val location = value as Location?
                if (location != null) {
                    val state = target as ImageState
                    // Runs only when location updates are flagged for suppression and the map is
                    // centered on the user. The map is moved only when follow mode is active,
                    // there is no receiverRef, and the new location differs from the last center
                    // beyond tolerance. Any other path ends in setRoot.
                    if (GnssManager.shouldSuppressLocationUpdate() && state.mapCenteredOnUser != null) {
                        var moved = false
                        if (state.followMode.isActive() && !ProjectionMath.equalsWithTolerance(state.lastCenter.get(), location, false)) {
                            if (state.receiverRef == null) {
                                state.mapMover.j(location, true, MapMoveAction.NO_ACTION, true)
                                moved = true
                            }
                        }
                        state.receiverRef3?.applyUpdatedPosition(location)
                        if (!moved) {
                            state.setRoot()
                        }
                    }
                }
            }
            12 -> {
                // Any value not of that type is dropped without invoking the callback.
                if (value is e0.l_2) {
                    (target as () -> Unit).invoke()
                }
            }
            13 -> {
                val fragment = target as ResultsFragment
                if ((value as List<*>).lastOrNull() == fragment) {
                    fragment.getUiState().updateSyncStatus()
                }
            }
            14 -> {
                val feature = value as n8.c_2
                val listener = (target as s7.b_2).d
                if (listener != null) {
                    val layout = listener.b as SlidingPaneLayout
                    // The emitted value is stored on the layout. The 300 ms ChangeBounds
                    // transition must begin before requestLayout so the bounds change from the new
                    // layout pass is animated.
                    layout.Q = feature
                    val changeBounds: Transition = ChangeBounds()
                    changeBounds.setDuration(300L)
                    changeBounds.setInterpolator(PathInterpolator(0.2f, 0.0f, 0.0f, 1.0f))
                    TransitionManager.beginDelayedTransition(layout, changeBounds)
                    layout.requestLayout()
                }
            }
            15 -> {
                val requirement = value as NetworkRequirement
                val uiState = (target as SyncViewModel).state
                val current = uiState.value
                if (current is SummaryStatus) {
                    val info = current.summary
                    // A new state is assigned only when the network requirement really changes.
                    // The other summary fields are copied, and non-summary states are left
                    // untouched.
                    if (info.network != requirement) {
                        uiState.value = current.copy(
                            summary = ReportSummary(info.fileCount, info.totalSizeBytes, info.hasHeapDump, requirement)
                        )
                    }
                }
            }
            16 -> {
                val store = target as v5.x_2
                // Calls the store's static helper with true unless the inner value is already of
                // the h0_2 type.
                if (store.h.r() !is v5.h0_2) {
                    v5.x_2.e(store, true)
                }
            }
            17 -> {
                (target as (Any?) -> Unit).invoke(value)
            }
            18 -> {
                val manager = target as y0.l_2
                // Below API 34 this branch does nothing.
                if (Build.VERSION.SDK_INT >= 34) {
                    manager.g().startStylusHandwriting(manager.b as View)
                }
            }
            // The value must be an IndexedValue, or the cast throws.
            19 -> cacheEvent(value as IndexedValue<Any?>)
            20 -> {
                (target as j80.w_2).e(value)
            }
            21 -> forwardEvent(value as y6.x_2)
            22 -> {
                (target as j80.h_2).f(value as Unit)
            }
            23 -> refreshLoadStates()
            24 -> {
                (target as z2.s1_2).c.h((value as Number).toFloat())
            }
            25 -> {
                val lazyItems = target as z6.b_2
                (lazyItems.d as MutableState<y6.e_2>).value = value as y6.e_2
            }
            else -> {
                val status = value as NetworkStatus
                val client = target as NtripClient
                // Reconnects with the default arguments only while paused and only on an online
                // status; other states and offline statuses are ignored.
                if (client.state == NtripState.PAUSED && status.isOnline) {
                    NtripClient.`reconnect$default`(client, 0L, null, 6)
                }
            }
        }
    }

    /**
     * Hands the same indexed event first to the holder's c field and then to its b field, in that
     * order.
     */
    suspend fun cacheEvent(event: IndexedValue<Any?>) {
        val cached = target as androidx.lifecycle.c1_2
        (cached.c as k80.c1_2).g(event)
        (cached.b as a1.j_2).r(event)
    }

    suspend fun refreshLoadStates() {
        val snapshot = target as y6.s0_2
        val holder = snapshot.i
        // Holds the holder's mutex for the whole refresh, so concurrent emissions apply their
        // updates one at a time.
        holder.a.withLock {
            val state = holder.b
            state.k.V()
            state.a((snapshot.f.b as y50.c0_2).c as y6.u1_2)
        }
    }

    suspend fun forwardEvent(event: y6.x_2) {
        try {
            (target as y6.n1_2).b.e(event)
        } catch (e: j80.r_2) {
            // The receiving channel is already closed; the event is dropped.
        }
    }
}
