/*
 * Suspend callback that dispatches on kind to unrelated tasks: accepting a location inside a
 * tolerance, rebuilding marker bitmaps, replacing a running primary task, deciding preference
 * migration, reporting NTRIP measurement results, reading a device socket, and, by default,
 * passing a node value to a callback. data and target are fixed at construction and cast per kind
 * together with the call argument. Kinds 0 to 5 return from their own branch; any other kind falls
 * through to the final callback step.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")
package app.tolerance

import androidx.compose.runtime.State
import androidx.datastore.preferences.MIGRATE_ALL_KEYS
import androidx.datastore.preferences.core.Preferences
import app.common.ResourceStrings
import app.coordinate.ServiceHelpers
import app.net.HttpUtils
import app.formatting.ErrorFormatter
import app.logging4.LogCategories
import app.map.points.MarkerIcon
import app.notify.Notice
import app.ntrip.NodeValue
import app.ntrip.NtripLog
import app.ntrip.NtripResultCallback
import app.ntrip.ui.MeasurementLogger
import app.ntrip.ui.NtripConnectionFragment
import app.sensor4.SocketLineReader
import app.tasks3.TaskContinuation
import app.toast.DeviceConnectionService
import app.toast.ToastDuration as FileDisplayLength
import app.toast.NotificationLevel as ToastLevel
import app.toast.ToastPresenter
import app.ui4.DialogBuilder
import app.ui4.DialogType
import app.ui4.UiState
import com.dradenia.gis.t4gis.R
import com.dradenia.kmp.logger.Logger
import com.dradenia.kmp.logger.LoggerDefault
import com.dradenia.locus.gis.features.tolerancesManager.Tolerance
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.launch
import locus.api.objects.extra.Location
import kotlin.jvm.internal.Ref

class ToleranceSuspendAction(
    private val kind: Int,
    private val data: Any?,
    private val target: Any?,
) {
    /** Form NtripNetworkDevice builds kind 5 in: data, target, the compiled lambda's completion (null), kind. */
    constructor(data: Any?, target: Any?, completion: kotlin.coroutines.Continuation<*>?, kind: Int) : this(kind, data, target)

    suspend operator fun invoke(argument: Any?): Any? {
        when (kind) {
            0 -> {
                val (tolerance, location) = argument as Pair<*, *>
                tolerance as Tolerance
                location as Location
                // SetResult is sent only while the location lies within the tolerance;
                // ToleranceExceededFragment collects it and closes with that location.
                if (!tolerance.isExceeded(location)) {
                    data as ToleranceViewModel
                    data.sendEvent(SetResult(location))
                }
                return Unit
            }

            1 -> {
                with(data as MarkerIcon) {
                    // Both bitmaps are built before the lock is taken, so only the field writes
                    // happen inside it.
                    val markerIconBmp =
                        MarkerIcon.createMarkerBitmap(color, shape, false, (target as Ref.FloatRef).element)
                    val markerIconHvr =
                        MarkerIcon.createMarkerBitmap(color, shape, true, (target as Ref.FloatRef).element)
                    // Scale, both bitmaps and the flag change together for any code that also
                    // synchronizes on this icon.
                    synchronized(this) {
                        val tolerancesScale = target as Ref.FloatRef
                        scale = tolerancesScale.element
                        normalBitmap = markerIconBmp
                        selectedBitmap = markerIconHvr
                        anySelectedChanged = false
                    }
                }
                return Unit
            }

            2 -> {
                val scope = argument as CoroutineScope
                val continuation = target as TaskContinuation
                // Takes the previous task out of the slot; the new coroutine cancels and waits for
                // it before running the primary work, so this path never overlaps two primaries.
                val previousTask = continuation.primary.getAndSet(null)
                val primaryTask = continuation.primary
                val task = scope.launch {
                    previousTask?.cancelAndJoin()
                    continuation.runPrimary()
                }
                var started = true
                // Stores the new task while the slot is still empty and returns true; if another
                // task got there first, the result is false.
                while (!primaryTask.compareAndSet(null, task)) {
                    if (primaryTask.get() != null) {
                        started = false
                        break
                    }
                }
                return started
            }

            3 -> {
                // names of all keys stored in the preferences
                val keyNames = (argument as Preferences).asMap().keys.map { it.name }

                @Suppress("UNCHECKED_CAST")
                val keysToMigrate = target as Set<String>
                // migrate all keys or only if any requested key is missing
                return if (keysToMigrate === MIGRATE_ALL_KEYS) {
                    true
                } else {
                    keysToMigrate.any { item -> !keyNames.contains(item) }
                }
            }

            4 -> {
                val event = argument as UiState
                // Only MeasurementLogger events are handled: success is logged at debug level when
                // the NTRIP category allows priority 3, and failure opens an info dialog with the
                // formatted error.
                if (event is MeasurementLogger) {
                    if (event.result.isSuccess) {
                        val category = NtripLog.category
                        if (category.minPriority.value <= 3) {
                            (Logger.logger ?: LoggerDefault).logDebug(
                                Logger.buildTag(category, null),
                                "onNewEvent($event), terminated correctly")
                        }
                    } else {
                        val dialog = DialogBuilder(
                            (target as NtripConnectionFragment).requireContext(),
                            DialogType.INFO,
                            null
                        )
                        dialog.message = ErrorFormatter.format(event.result)
                        DialogBuilder.show(dialog)
                    }
                }
                return Unit
            }

            5 -> {
                val reader = data as SocketLineReader
                @Suppress("UNCHECKED_CAST")
                val replyHolder = target as Ref.ObjectRef<Notice?>

                // The outer finally runs both after normal reading and after the early return from
                // the catch, so the report and close below happen on either path.
                try {
                    try {
                        SocketLineReader.start(reader)
                    } catch (e: Exception) {
                        val category = LogCategories.SENSORS_V2
                        if (category.minPriority.value <= 6) {
                            (Logger.logger ?: LoggerDefault).logError(
                                Logger.createTag(category, null),
                                "readData()",
                                e
                            )
                        }
                        // A read failure is logged and turned into a notice held in replyHolder
                        // for the finally block.
                        replyHolder.element = HttpUtils.httpResultFromException(e)
                        return Unit
                    }
                } finally {
                    // Nothing is reported or closed once the reader was cancelled. Otherwise, a
                    // held notice gets the connection-problem message and is shown, or, with no
                    // notice, a short warning toast says the connection was lost.
                    if (!reader.cancelled) {
                        val callback = replyHolder.element
                        if (callback != null) {
                            callback.message = ResourceStrings.getString(R.string.sen_gps_network_connection_problem)
                            DeviceConnectionService.show(callback)
                        } else {
                            ToastPresenter(ToastLevel.WARNING, FileDisplayLength.SHORT, null).apply {
                                text = ResourceStrings.getString(R.string.device_connection_was_lost)
                            }.show(0L)
                        }
                        reader.sensorHolder.close()
                    }
                }
                return Unit
            }
        }

        @Suppress("UNCHECKED_CAST")
        data as (NtripResultCallback) -> Unit
        // Default kind: the target's state value must be a NodeValue, which is wrapped and handed
        // to the callback stored in data.
        val nodeValue = (target as State<*>).value as NodeValue
        data.invoke(NtripResultCallback(nodeValue))
        return Unit
    }
}
