/*
 * Runs one of many unrelated deferred actions against a single target object, choosing the action
 * by the integer kind given at construction, so one instance can be posted to any queue that
 * accepts a Runnable. Each branch casts target to the type that branch expects, so a kind paired
 * with the wrong target fails with ClassCastException when run. Kinds above 10 go to a nested
 * when, and kinds above 14 go to a further one whose else branch also takes negative and unlisted
 * values. The task keeps no state of its own; the locking in kinds 12 to 14 uses the targets' own
 * objects.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")
package app.dispatch2

import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.SystemClock
import android.os.Trace
import android.telephony.PhoneStateListener
import android.view.Choreographer
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.compose.material.ripple.RippleHostView
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.activity.DialogHost
import app.activity.PostDrawExecutor
import app.anim.ChunkFrameCallback
import app.anim.ChunkHolder
import app.anim.ChunkItem
import app.anim.listeners.ChunkListener
import app.core.PrimaryPreferences
import devicecontrol.BatteryReceiver
import devicecontrol.DeviceState
import devicecontrol.SignalStrengthListener
import app.dialog.SidePanelActivity
import app.dispatch.CallbackHolder
import app.emoji.FontRequestHolder
import androidx.emoji2.text.MetadataRepo
import app.events.EventListener
import app.events.EventMap
import app.export2.ExportTaskHelper
import app.geo5.GeoBoundsBuilder
import app.location.permission.GnssLocationSource
import app.location.permission.ReplayLocationSource
import app.logging4.LogCategories
import app.map.render.ComposeNodeHolder
import app.map.render.ContentCaptureEvent
import app.map.render.ContentCaptureEventType
import app.mapmanager.LoadTask
import app.mapmanager.WebServiceMapsFragment
import app.store3.StoreItemDetailFragment
import app.style.DialogStyle
import app.system.AndroidUtils
import app.ui4.ClickTouchListener
import app.trace.TraceHelper
import app.typeface.TypefaceFactory
import app.ui.compose.ApiResult
import app.ui6.MultiRoleHolder
import app.zendevo.ZendeVoFragment
import app.view.ViewWrapper
import com.dradenia.android.library.androidCore.ui.views.CircleButton
import com.dradenia.android.library.androidCore.ui.views.RecyclerViewEx
import com.dradenia.kmp.logger.ILogger
import com.dradenia.kmp.logger.LogCategory
import com.dradenia.kmp.logger.Logger
import com.dradenia.kmp.logger.LoggerDefault
import com.dradenia.locus.maps.services.ProviderSimple
import com.google.android.gms.common.api.internal.c0_2
import com.google.android.material.button.MaterialButton
import com.google.android.material.carousel.CarouselLayoutManager
import com.google.android.material.sidesheet.SideSheetBehavior
import com.google.firebase.storage.q_2
import locus.api.objects.extra.Location
import java.util.Collections
import java.util.HashMap
import java.util.concurrent.atomic.AtomicMarkableReference
import java.util.concurrent.atomic.AtomicReference

/**
 * Pairs a target with the number of the action to perform on it. Both are fixed for the life of
 * the task, so the same instance repeats the same action each time it runs.
 */
class DeferredTask(val target: Any, val kind: Int) : Runnable {

    /**
     * Dispatches on kind; every branch works only through target and static helpers and returns
     * nothing.
     */
    override fun run() {
        when (kind) {
            0 -> (target as SwipeRefreshLayout).l()
            1 -> {
                // Expects the load to have succeeded: the cast of result to ApiSuccess throws for
                // any other result type.
                val tool = target as LoadTask
                val geoDataExternal = (tool.result as app.api.ApiSuccess).value as ProviderSimple
                val webServiceMapsFragment = tool.owner as WebServiceMapsFragment
                // In ZendeVo screen mode the matching item is also shown through the ZendeVo host
                // before the selection below, which runs in every mode. The lookup by map URL is
                // done separately for each step, and each step is skipped when no item matches.
                if (ZendeVoFragment.isZendeVo(webServiceMapsFragment.screenMode)) {
                    val itemAtPos = webServiceMapsFragment.findItemByMapId(geoDataExternal.url)
                    if (itemAtPos != null) {
                        webServiceMapsFragment.getZendeVoHost().showItem(itemAtPos, 2)
                    }
                }
                val itemAtPos2 = webServiceMapsFragment.findItemByMapId(geoDataExternal.url)
                if (itemAtPos2 != null) {
                    webServiceMapsFragment.selectItem(itemAtPos2)
                }
            }

            2 -> {
                // ON_PAUSE is dispatched first, ON_STOP only once the pause was sent.
                (target as ProcessLifecycleOwner).dispatchPauseIfNeeded()
                target.dispatchStopIfNeeded()
            }

            3 -> {
                RippleHostView.a(target as RippleHostView)
            }

            4 -> {
                val deviceState = target as DeviceState
                // Registers a battery-change receiver, a signal-strength listener and a power
                // receiver, storing each on the device state.
                val batteryReceiver = BatteryReceiver(deviceState, 0)
                deviceState.batteryReceiver = batteryReceiver
                AndroidUtils.registerReceiver(batteryReceiver, Intent.ACTION_BATTERY_CHANGED)
                deviceState.signalListener = SignalStrengthListener(deviceState)
                val telephonyManager = deviceState.getTelephonyManager()
                // Without a telephony manager the signal listener is still created and stored but
                // never attached.
                if (telephonyManager != null) {
                    val listener = deviceState.signalListener
                    telephonyManager.listen(listener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS)
                }
                val chargerReceiver = BatteryReceiver(deviceState, 1)
                deviceState.powerReceiver = chargerReceiver
                // The same receiver object is registered for both the connected and the
                // disconnected action, so it receives both.
                AndroidUtils.registerReceiver(chargerReceiver, Intent.ACTION_POWER_CONNECTED)
                AndroidUtils.registerReceiver(deviceState.powerReceiver, Intent.ACTION_POWER_DISCONNECTED)
            }

            5 -> run process@{
                val executor = target as PostDrawExecutor
                // Runs the stored runnable and clears it only after run returns, so if the
                // runnable throws it stays stored.
                val pendingRunnable = executor.pendingRunnable
                if (pendingRunnable != null) {
                    pendingRunnable.run()
                    executor.pendingRunnable = null
                    return@process
                }
            }

            6 -> {
                DialogHost.runPending(target as DialogHost)
            }

            7 -> (target as ExportTaskHelper).updateViewState(true)
            8 -> {
                val composeNodeHolder = target as ComposeNodeHolder
                // Work happens only while the holder reports enabled; otherwise the whole pass is
                // skipped, including the reset of isCheckingChanges.
                val enabled = composeNodeHolder.isEnabled()
                val view = composeNodeHolder.view
                if (enabled) {
                    Trace.beginSection("ContentCapture:changeChecker")
                    try {
                        view.x(true)
                        // Every previously seen node id that is no longer among the current nodes
                        // gets a VIEW_DISAPPEAR event and a signal on the event channel.
                        val previousNodeIds = composeNodeHolder.previousNodeIds
                        val nodeIds: IntArray = previousNodeIds.elements
                        val metadata: LongArray = previousNodeIds.metadata
                        // Walks the occupied slots of the previous node id set, eight per metadata word.
                        val lastGroup = metadata.size - 2
                        if (lastGroup >= 0) {
                            var group = 0
                            while (true) {
                                var word = metadata[group]
                                // A byte keeps its high bit in this test only when its own high
                                // bit is set and its lowest bit is clear. The word therefore
                                // equals the mask only when none of its eight bytes is below 128,
                                // and such a group is skipped without looking at its slots.
                                if (((word.inv() shl 7) and word and -9187201950435737472L) != -9187201950435737472L) {
                                    // Gives 8 for every group before the last and 7 for the last.
                                    // With group 3 and lastGroup 5, (3 - 5).inv() is 1, which
                                    // shifts to 0. With group 5, 0.inv() is -1, which shifts to 1.
                                    val slots = 8 - ((group - lastGroup).inv() ushr 31)
                                    for (slot in 0 until slots) {
                                        // The low byte of the shifted word belongs to the current
                                        // slot. Values under 128 mark it occupied, and its id sits
                                        // at index group * 8 + slot.
                                        if ((word and 0xffL) < 128L) {
                                            val semanticsNodeId = nodeIds[(group shl 3) + slot]
                                            if (!composeNodeHolder.getCurrentNodes().contains(semanticsNodeId)) {
                                                composeNodeHolder.pendingEvents.add(ContentCaptureEvent(
                                                    semanticsNodeId,
                                                    composeNodeHolder.eventTime,
                                                    ContentCaptureEventType.VIEW_DISAPPEAR,
                                                    null))
                                                composeNodeHolder.eventChannel.trySend(Unit)
                                            }
                                        }
                                        word = word shr 8
                                    }
                                    // A group of fewer than eight slots can only be the last one,
                                    // so the scan stops there.
                                    if (slots != 8) {
                                        break
                                    }
                                }
                                if (group == lastGroup) {
                                    break
                                }
                                group++
                            }
                        }
                        // Appear events are built from the current semantics tree against the
                        // stored previous root. The stored state is updated with the current nodes
                        // only after both disappear and appear events are collected.
                        Trace.beginSection("ContentCapture:sendAppearEvents")
                        try {
                            composeNodeHolder.sendAppearEvents(view.semanticsOwner.a(), composeNodeHolder.previousRoot)
                        } finally {
                            Trace.endSection()
                        }
                        composeNodeHolder.updateNodes(composeNodeHolder.getCurrentNodes())
                        composeNodeHolder.dispatchPendingEvents()
                        // If any earlier step throws, the flag keeps its old value, while the
                        // finally below still closes the trace section.
                        composeNodeHolder.isCheckingChanges = false
                    } finally {
                        Trace.endSection()
                    }
                }
            }

            9 -> {
                // Advances every spring animation in the list by one frame, then compacts finished
                // entries and posts another frame callback while any remain.
                val chunkList = (target as ChunkHolder).dispatcher.handler as ChunkHolder
                val frameTime = SystemClock.uptimeMillis()
                val animations = chunkList.animations
                val currentTime = SystemClock.uptimeMillis()
                var index = 0
                // The loop walks by index and never removes entries during the walk. Finished
                // items are set to null in place and compacted after the loop, so indices stay
                // valid.
                while (index < animations.size) {
                    val item = animations[index] as ChunkItem?
                    index++
                    if (item == null) {
                        continue
                    }
                    val delayedStartTimes = chunkList.delayedStartTimes
                    // An item with a delayed start is skipped until its start time has passed. On
                    // the first frame after that, its entry is removed, so later frames skip this
                    // check.
                    val startTime = delayedStartTimes.get(item) as Long?
                    if (startTime != null) {
                        if (startTime >= currentTime) {
                            continue
                        }
                        delayedStartTimes.remove(item)
                    }
                    val lastFrameTime = item.lastFrameTime
                    // On an item's first frame, only the time is recorded and the current value is
                    // pushed to the property, so the first real step spans an actual frame
                    // interval.
                    if (lastFrameTime == 0L) {
                        item.lastFrameTime = frameTime
                        item.setPropertyValue(item.value)
                        continue
                    }
                    item.lastFrameTime = frameTime
                    val durationScale = ChunkItem.getHandler().durationScale
                    // The elapsed time is divided by the duration scale: 16 ms at scale 2.0
                    // becomes an 8 ms step. A scale of zero yields Int.MAX_VALUE ms instead of
                    // dividing by zero.
                    val deltaTime = if (durationScale == 0.0f) Integer.MAX_VALUE.toLong() else ((frameTime - lastFrameTime) / durationScale).toLong()
                    val pendingPosition = item.pendingPosition
                    val finished: Boolean
                    // An end request snaps straight to the final position, first applying any
                    // pending target, and counts as finished regardless of velocity.
                    if (item.endRequested) {
                        // Float.MAX_VALUE in pendingPosition means no new target is waiting.
                        if (pendingPosition != Float.MAX_VALUE) {
                            item.spring.finalPosition = pendingPosition.toDouble()
                            item.pendingPosition = Float.MAX_VALUE
                        }
                        item.value = item.spring.finalPosition.toFloat()
                        item.velocity = 0.0f
                        item.endRequested = false
                        finished = true
                    } else {
                        val spring = item.spring
                        val value = item.value
                        val velocity = item.velocity
                        // A new target is applied halfway through the step: the first half
                        // advances toward the old final position and the second half toward the
                        // new one. With a 33 ms step each half is 16 ms, because integer division
                        // drops the remainder.
                        if (pendingPosition != Float.MAX_VALUE) {
                            val halfDelta = deltaTime / 2L
                            val state = spring.updateValues(halfDelta, value, velocity)
                            val pendingSpring = item.spring
                            pendingSpring.finalPosition = item.pendingPosition.toDouble()
                            item.pendingPosition = Float.MAX_VALUE
                            val finalState = pendingSpring.updateValues(halfDelta, state.value, state.velocity)
                            item.value = finalState.value
                            item.velocity = finalState.velocity
                        } else {
                            val state = spring.updateValues(deltaTime, value, velocity)
                            item.value = state.value
                            item.velocity = state.velocity
                        }
                        // The value is clamped to the item's range before the rest test, so a
                        // value pinned at a bound is compared at that bound.
                        item.value = Math.max(item.value, item.minValue)
                        item.value = Math.min(item.value, item.maxValue)
                        val clampedValue = item.value
                        val currentSpring = item.spring
                        // The item finishes only when its speed is under the velocity threshold
                        // and its distance to the final position is under the value threshold. It
                        // then snaps to the final position with zero velocity.
                        if (!(Math.abs(item.velocity) < currentSpring.velocityThreshold)
                            || !(Math.abs(clampedValue - currentSpring.finalPosition.toFloat()) < currentSpring.valueThreshold)
                        ) {
                            finished = false
                        } else {
                            item.value = item.spring.finalPosition.toFloat()
                            item.velocity = 0.0f
                            finished = true
                        }
                    }
                    // The value is clamped again because the end-request and snap paths set it to
                    // the final position, which these lines keep within minValue and maxValue.
                    item.value = Math.min(item.value, item.maxValue)
                    item.value = Math.max(item.value, item.minValue)
                    item.setPropertyValue(item.value)
                    if (finished) {
                        val endListeners = item.endListeners
                        // A finished item is stopped and dropped from the handler's delayed
                        // starts. Its slot in the handler's list is set to null and the list
                        // marked dirty. Its frame time is reset to 0, so a later start is treated
                        // as a first frame.
                        item.running = false
                        val handler = ChunkItem.getHandler()
                        handler.delayedStartTimes.remove(item)
                        val handlerAnimations = handler.animations
                        val indexOf = handlerAnimations.indexOf(item)
                        if (indexOf >= 0) {
                            handlerAnimations.set(indexOf, null)
                            handler.listDirty = true
                        }
                        item.lastFrameTime = 0L
                        item.startValueSet = false
                        for (i in 0 until endListeners.size) {
                            if (endListeners[i] != null) {
                                endListeners[i] as ChunkListener
                                val endValue = item.value
                                if (endValue < 1.0f) {
                                    throw NullPointerException()
                                }
                                throw NullPointerException()
                            }
                        }
                        // Null listener slots are pruned from the end backward, so each removal
                        // leaves the indices still to visit unchanged.
                        for (i in endListeners.size - 1 downTo 0) {
                            if (endListeners[i] == null) {
                                endListeners.removeAt(i)
                            }
                        }
                    }
                }
                // Compaction runs only when some slot was set to null; walking backward keeps the
                // indices still to visit stable.
                if (chunkList.listDirty) {
                    for (size in animations.size - 1 downTo 0) {
                        if (animations[size] == null) {
                            animations.removeAt(size)
                        }
                    }
                    // Once the list is empty on API 33 and later, the stored duration-scale
                    // listener is unregistered and its field cleared.
                    if (animations.size == 0 && Build.VERSION.SDK_INT >= 33) {
                        with(chunkList.scaleListenerHolder) {
                            ValueAnimator.unregisterDurationScaleChangeListener((b as ValueAnimator.DurationScaleChangeListener))
                            b = null
                        }
                    }
                    chunkList.listDirty = false
                }
                // Another frame callback is posted only while animations remain, so the per-frame
                // loop stops by itself once every item has finished.
                if (animations.size > 0) {
                    val frameScheduler = chunkList.frameScheduler
                    val callback = chunkList.frameTask
                    (frameScheduler.choreographer as Choreographer).postFrameCallback(
                       ChunkFrameCallback(callback, 0))
                }
            }

            10 -> run process@{
                val geoBoundsBuilder = target as GeoBoundsBuilder
                // A valid builder takes precedence and its location goes to c0_2.k. Only an
                // invalid but dirty builder has its rectangle passed to c0_2.r, and a builder that
                // is neither does nothing.
                if (geoBoundsBuilder.isValid) {
                    val mapController = PrimaryPreferences.getInstance().mapController
                    val location = geoBoundsBuilder.toLocation()
                    c0_2.k(mapController, location)
                    return@process
                }
                if (geoBoundsBuilder.dirty) {
                    val mapController = PrimaryPreferences.getInstance().mapController
                    val bounds = geoBoundsBuilder.toRect()
                    c0_2.r(mapController, bounds, 6)
                }
            }

            else -> {
                when (kind) {
                    11 -> {
                        with(target as q_2) {
                            try {
                                // The call after finally runs even when h() throws; the exception
                                // still propagates afterward.
                                h()
                            } finally {
                                a()
                            }
                        }
                    }

                    12 -> run loadEmojis@{
                        with(target as FontRequestHolder) {
                            // Returns without loading when no callback is registered; the check is
                            // made under the holder's lock.
                            synchronized(lock) {
                                if (loaderCallback == null) {
                                    return@loadEmojis
                                }
                            }
                            val targetException: Throwable
                            // Any Throwable raised in this block, including a non-zero fetch
                            // result or a missing typeface or buffer, is caught below and reported
                            // through onFailed instead of escaping run.
                            try {
                                val fetchFontsResult = fetchFonts()
                                val resultCode = fetchFontsResult.resultCode
                                if (resultCode == 2) {
                                    synchronized(lock) {
                                    }
                                }
                                // Only result code 0 continues; for example, code 1 throws
                                // "fetchFonts result is not OK. (1)".
                                if (resultCode != 0) {
                                    throw RuntimeException("fetchFonts result is not OK. ($resultCode)")
                                }
                                // Each nested trace section is closed in its own finally, so the
                                // sections stay balanced when typeface creation, memory mapping or
                                // metadata parsing throws.
                                Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface")
                                val metadata = try {
                                    Trace.beginSection(TraceHelper.sectionName("TypefaceCompat.createFromFontInfo"))
                                    val typeface = try {
                                        TypefaceFactory.impl.createFromFontInfo(context, arrayOf(fetchFontsResult), 0)
                                    } finally {
                                        Trace.endSection()
                                    }
                                    // The font file is memory-mapped from the fetched result's
                                    // URI. Both the buffer and the typeface must be non-null
                                    // before the metadata can be built.
                                    val buffer = androidx.core.graphics.TypefaceCompatUtil.mmap(context, null, fetchFontsResult.uri)
                                    if (buffer == null || typeface == null) {
                                        throw RuntimeException("Unable to open file.")
                                    }
                                    Trace.beginSection("EmojiCompat.MetadataRepo.create")
                                    try {
                                        MetadataRepo.create(typeface, buffer)
                                    } finally {
                                        Trace.endSection()
                                    }
                                } finally {
                                    Trace.endSection()
                                }

                                synchronized(lock) {
                                    // The callback is read again under the lock and skipped if it
                                    // is null at that point.
                                    loaderCallback?.onLoaded(metadata)
                                }

                                // cleanUp runs on both the success and the failure path, after the
                                // callback has been told the outcome.
                                cleanUp()
                                return@loadEmojis
                            } catch (th: Throwable) {
                                targetException = th
                            }
                            synchronized(lock) {
                                loaderCallback?.onFailed(targetException)
                            }
                            cleanUp()
                        }
                    }

                    13 -> (target as MultiRoleHolder).let { holder ->
                        val cache = holder.cache as AtomicMarkableReference<String?>
                        var cachedMessageStatus: String? = null
                        var changed = false
                        // The mark serves as a dirty flag. It is read and cleared together under
                        // the reference's own lock, so of two concurrent runs only one sees a
                        // given mark. The write to the listener happens outside the lock.
                        synchronized(cache) {
                            if (cache.isMarked) {
                                cachedMessageStatus = cache.reference
                                cache.set(cachedMessageStatus, false)
                                changed = true
                            }
                        }
                        // Nothing is persisted when the mark was clear; a marked null value is
                        // persisted as null.
                        if (changed) {
                            (holder.firstHandle as EventListener).persistValue(holder.thirdHandle as String, cachedMessageStatus)
                        }
                    }

                    14 -> (target as CallbackHolder).let { callbackHolder ->
                        val pendingRef = callbackHolder.pendingRef as AtomicReference<Any?>
                        // The pending reference is cleared first, before any snapshot is taken.
                        pendingRef.set(null)
                        var eventMapSnapshot: Map<*, *>? = null
                        // Under the holder's lock, a marked map is copied while the map's own lock
                        // is held and is then unmarked. Later edits to the map cannot change the
                        // copy that is persisted.
                        synchronized(callbackHolder) {
                            val listenerRef = callbackHolder.listenerRef as AtomicMarkableReference<EventMap?>
                            if (listenerRef.isMarked) {
                                val eventMap = listenerRef.reference as EventMap
                                synchronized(eventMap) {
                                    eventMapSnapshot =
                                        Collections.unmodifiableMap(
                                            HashMap(
                                                eventMap.values
                                            )
                                        )
                                }
                                listenerRef.set(listenerRef.reference as EventMap, false)
                            }
                        }
                        val snapshot = eventMapSnapshot
                        // Persisting happens outside both locks, and only when a snapshot was
                        // taken.
                        if (snapshot != null) {
                            (callbackHolder.owner as MultiRoleHolder).let { owner ->
                                (owner.firstHandle as EventListener).persistMap(owner.thirdHandle as String, snapshot, callbackHolder.kind)
                            }
                        }
                    }

                    else -> {
                        when (kind) {
                            15 -> (target as SidePanelActivity).let { activity ->
                                val drawerLayout = activity.drawerLayout
                                val layoutGravity = activity.drawerGravity
                                // If drawerLayout.e returns a view for the configured gravity,
                                // that view is passed to c with true. Otherwise the gravity is
                                // reported through DialogStyle.reportError instead of throwing.
                                val findDrawerWithGravity = drawerLayout.e(layoutGravity)
                                if (findDrawerWithGravity != null) {
                                    drawerLayout.c(findDrawerWithGravity, true)
                                } else {
                                    DialogStyle.reportError(DrawerLayout.i(layoutGravity), "No drawer view found with gravity ")
                                }
                            }

                            // The click is counted before the host is asked to update, so the
                            // update sees the new count.
                            16 -> (target as ClickTouchListener).let { listener ->
                                listener.clickCount++
                                listener.host.update()
                            }

                            17 -> (target as EditText).let { editText ->
                                val context = editText.context
                                // Without a context nothing happens; otherwise the soft keyboard
                                // is requested with SHOW_IMPLICIT.
                                if (context != null) {
                                    (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                                        .showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT)
                                }
                            }

                            18 -> with(
                                target as androidx.fragment.app.Fragment
                            ) {
                                o0.f.L(d)
                                // The field is cleared after it is passed on, so a repeated run
                                // passes null.
                                d = null
                            }

                            19 -> with(
                                target as androidx.fragment.app.d_2
                            ) {
                                // Fails on null entries.
                                for (item in o) {
                                    item!!
                                }
                            }

                            20 -> {
                                with(target as CircleButton) {
                                    // Animates from 0 up to the stroke width and back to 0,
                                    // repeating without end. Each cycle lasts ten times the
                                    // platform short animation time, in ms.
                                    progressAnimator.setFloatValues(0.0f, strokeWidth.toFloat(), 0.0f)
                                    progressAnimator.setDuration(resources.getInteger(
                                        android.R.integer.config_shortAnimTime) * 10L)
                                    progressAnimator.repeatCount =
                                        ValueAnimator.INFINITE
                                    progressAnimator.start()
                                }
                            }

                            21 -> {
                                with(target as RecyclerViewEx) {
                                    // The current scroll offsets are passed as both pairs of
                                    // arguments, so the two pairs are always equal.
                                    val ds = scrollX
                                    val ds2 = scrollY
                                    val os = scrollX
                                    val os2 = scrollY
                                    scrollListeners.dispatchView(
                                    this, ds, ds2, os, os2)
                                }
                            }

                            22 -> {
                                with(target as StoreItemDetailFragment) {
                                    storeActivity.onBackPressed()
                                }
                            }

                            23 -> {
                                with(target as com.google.android.gms.common.api.internal.o_2) {
                                    c = false
                                    val sideSheetBehavior = (b as SideSheetBehavior<*>)
                                    val dragHelper = sideSheetBehavior.E
                                    if (dragHelper != null && dragHelper.h()) {
                                        c(d)
                                    } else if (sideSheetBehavior.D == 2) {
                                        sideSheetBehavior.x(d)
                                    }
                                }
                            }

                            24 -> MaterialButton.a(target as MaterialButton)

                            25 -> {
                                (target as com.google.android.material.slider.b_2).apply {
                                    setActiveThumbIndex(-1)
                                    invalidate()
                                }
                            }

                            26 -> {
                                val view = (target as ViewWrapper).view
                                val parent = view.parent
                                // A view whose parent is not a ViewGroup, including a view with no
                                // parent, is left in place.
                                if (parent is ViewGroup) {
                                    parent.removeView(view)
                                }
                            }

                            27 -> {
                                val gnssLocationSource = target as GnssLocationSource
                                val category = LogCategories.LOCATION
                                // The debug line is written only when the location category's
                                // minimum priority allows it. LoggerDefault is used when no logger
                                // is installed.
                                if (category.minPriority.value <= 3) {
                                    val logger: ILogger = Logger.logger ?: LoggerDefault
                                    logger.logDebug(Logger.buildTag(category, null), "setNewGpsLostTimer(), GPS lost, restarting")
                                }
                                // The lost-timer reference is dropped first, then GPS is marked
                                // not fixed before onGpsLost is called.
                                gnssLocationSource.gpsLostTimer = null
                                gnssLocationSource.setGpsFixed(false, true)
                                gnssLocationSource.onGpsLost()
                            }

                            28 -> (target as ReplayLocationSource).let { replaySource ->
                                try {
                                    // Replay continues while the current thread is still the
                                    // source's thread; assigning a different thread to that field
                                    // ends the loop after the current pass.
                                    while (Thread.currentThread() == replaySource.thread) {
                                        try {
                                            // An interrupt is printed and otherwise ignored, so
                                            // the loop goes on to publish rather than stop.
                                            Thread.sleep(1000)
                                        } catch (e: InterruptedException) {
                                            e.printStackTrace()
                                        }
                                        replaySource.setGpsFixed(true, false)
                                        // Each pass publishes a fresh copy of the stored location
                                        // with System.currentTimeMillis() written into it, leaving
                                        // the stored location itself unchanged.
                                        val newLocation = Location(replaySource.location)
                                        newLocation.B("gps")
                                        newLocation.D = System.currentTimeMillis()
                                        replaySource.onLocationChanged(newLocation, true)
                                    }
                                } catch (e: Exception) {
                                    val category = LogCategory.DEFAULT
                                    if (category.minPriority.value <= 6) {
                                        val logger: ILogger = Logger.logger ?: LoggerDefault
                                        logger.logError(Logger.buildTag(category, null), "startPrivate()", e)
                                    }
                                }
                            }

                            else -> (target as CarouselLayoutManager).b1()
                        }
                    }
                }

            }
        }
    }
}
