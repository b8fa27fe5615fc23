/*
 * Routes each broadcast to one of several handlers, chosen by the integer kind fixed at
 * construction, and casts the untyped target to the type that handler needs. Most branches check
 * the intent action, sometimes switching on its hash code and then confirming with a full string
 * comparison, before changing the target's state. Logging is gated on each category's minimum
 * priority, so message strings are built only when that level is enabled. A kind that does not
 * match the target's actual type fails with a ClassCastException at the cast, so callers must pair
 * each kind with the matching target class.
 */
package app.install

import android.bluetooth.BluetoothAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.hardware.usb.UsbDevice
import androidx.lifecycle.Lifecycle
import com.dradenia.gis.t4gis.R
import com.dradenia.kmp.logger.LogCategory
import com.dradenia.kmp.logger.Logger
import com.dradenia.kmp.logger.LoggerDefault
import com.google.android.gms.internal.measurement.g4_2
import com.google.android.play.core.install.InstallState
import app.common.AppContext
import app.gnss.GpsLocationProvider
import app.gnss.StoreFragmentBase
import app.sensors.usb.UsbSensorBase
import app.bluetooth.ui.BluetoothSensor
import app.gps.ConnectionState
import app.gps.SensorHandler
import app.media.ListenerRegistry
import app.media.SessionState
import app.media.SessionStateHolder
import app.image.MultiHandler
import app.geocache.util.UpdateListenerRegistry
import androidx.work.Logger as BatteryMonitor
import app.misc.PowerStateHolder
import audio.SoundPlayer
import audio.DelayedActionTask
import app.logging4.LogCategories
import app.updates.StateCallback
import app.measurement.BatchTask
import app.measurement.LayerDbViewModel
import app.measurement.MeasurementFlags
import java.util.HashSet
import java.util.Timer

/**
 * Broadcast receiver shared by several components; [kind] selects which handling applies to [target].
 */
class DispatchingReceiver(val target: Any, val kind: Int) : BroadcastReceiver() {

    /**
     * Uses kind 8, which no explicit branch handles, so these broadcasts fall through to the final
     * else branch that treats the target as a LayerDbViewModel.
     */
    constructor(viewModel: LayerDbViewModel) : this(viewModel, 8)

    /**
     * The intent is declared nullable, but kinds 0, 1, 5, 6 and 7 dereference it with !!, so they
     * throw on a null intent. Kinds 2 and 3 skip work when it is null, and the final branch logs
     * an error for it.
     */
    override fun onReceive(context: Context, intent: Intent?) {
        when (kind) {
            0 -> {
                val registry = target as ListenerRegistry
                // A missing "session_state" bundle and a bundle that SessionState.fromBundle turns
                // into null are handled the same way: the broadcast is dropped before anything is
                // logged.
                val state = intent!!.getBundleExtra("session_state")?.let { SessionState.fromBundle(it) }
                if (state == null) {
                    return
                }
                registry.logger.log("ListenerRegistryBroadcastReceiver.onReceive: %s", state)
                // Registered listeners are notified only while SessionStateHolder.current holds
                // null. Otherwise the parsed state is not passed on, and only
                // MultiHandler.dispatch() runs.
                if (SessionStateHolder.current.get() == null) {
                    registry.notifyListeners(state)
                } else {
                    MultiHandler.dispatch()
                }
            }

            1 -> {
                val action = intent!!.action
                val category = LogCategories.SENSORS
                // The target is typed here only as a SensorHandler, for reading its state in the
                // log line. The USB-specific calls below cast it again.
                val handler: SensorHandler = target as UsbSensorBase
                if (category.minPriority.value <= 3) {
                    val logger = Logger.logger ?: LoggerDefault
                    logger.logInfo(
                        Logger.buildTag(category, null),
                        "onReceive($context, $intent), action: $action, state: ${handler.state.value}",
                        null
                    )
                }
                if (intent.action == "com.dradenia.android.sensors.usb.USB_PERMISSION") {
                    val sensor = target as UsbSensorBase
                    // Locks on this receiver instance, so two permission broadcasts delivered to
                    // the same receiver cannot run connect at the same time.
                    synchronized(this) {
                        val device = intent.getParcelableExtra<UsbDevice>("device")
                        // A missing "permission" extra counts as denied. A grant that arrives
                        // without a "device" extra does nothing and logs nothing.
                        if (intent.getBooleanExtra("permission", false)) {
                            if (device != null) {
                                sensor.connect(device)
                            }
                        } else if (category.minPriority.value <= 3) {
                            val logger = Logger.logger ?: LoggerDefault
                            logger.logInfo(
                                Logger.buildTag(category, null),
                                "permission denied for device $device",
                                null
                            )
                        }
                    }
                }
            }

            2 -> {
                val category = LogCategories.LOCATION
                // Logs at warning priority, gated at level 5, which is a higher gate than the info
                // logs elsewhere in this receiver.
                if (category.minPriority.value <= 5) {
                    val logger = Logger.logger ?: LoggerDefault
                    logger.logWarning(
                        Logger.buildTag(category, null),
                        "onReceive(), action: ${intent?.action}",
                        null
                    )
                }
                if (intent != null) {
                    val action = intent.action
                    if (action != null) {
                        // The hash-code switch only narrows the candidates. The equality check
                        // inside each case stops a different action with the same hash from
                        // changing the fragment's mode.
                        when (action.hashCode()) {
                            -221704413 -> { // INTENT_ACTION_DISABLE_LOC
                                if (action == "INTENT_ACTION_DISABLE_LOC") {
                                    (target as StoreFragmentBase).setToSleepMode2()
                                }
                            }

                            735289642 -> { // INTENT_ACTION_ENABLE_LOC
                                if (action == "INTENT_ACTION_ENABLE_LOC") {
                                    (target as StoreFragmentBase).setToSearchMode2()
                                }
                            }
                        }
                    }
                }
            }

            3 -> {
                val logCategory = LogCategories.LOCATION
                if (logCategory.minPriority.level <= 3) {
                    val logger = Logger.logger ?: LoggerDefault
                    logger.logInfo(
                        Logger.buildTag(logCategory, null),
                        "onReceive(), action: ${intent?.action}",
                        null
                    )
                }
                if (intent != null) {
                    val action = intent.action
                    if (action != null && action.hashCode() == 451116116) {
                        if (action == "INTENT_ACTION_CHECK_STATE") {
                            val gpsProvider = target as GpsLocationProvider
                            // Milliseconds since the provider last recorded a keep-awake time. For
                            // example, a time 960000 ms ago gives timeDiff 960000, which passes
                            // the threshold below.
                            val timeDiff =
                                System.currentTimeMillis() - gpsProvider.lastKeepAwakeTime
                            val category = LogCategories.LOCATION
                            if (category.minPriority.value <= 3) {
                                val logger = Logger.logger ?: LoggerDefault
                                logger.logInfo(
                                    Logger.buildTag(category, null),
                                    "handleAlarmCheckState(), timeDiff: $timeDiff, warned: ${gpsProvider.keepAwakeEnabled}",
                                    null
                                )
                            }
                            // Once keepAwakeEnabled is true, this branch skips the beep on later
                            // checks. Nothing in this receiver sets it back to false, so it beeps
                            // at most once while the flag stays set.
                            if (!gpsProvider.keepAwakeEnabled) {
                                val activity = AppContext.currentActivity
                                // beep once if more than 15 minutes passed while the activity is resumed
                                if (activity != null && activity.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED) && timeDiff > 900000) {
                                    SoundPlayer.playSound2(R.raw.sound_beep_01, 2)
                                    gpsProvider.keepAwakeEnabled = true
                                }
                            }
                            // Runs on every matching check-state broadcast, whether or not the
                            // beep played.
                            gpsProvider.setupKeepAwakeSystem2()
                        }
                    }
                }
            }

            // This kind reads neither the context nor the intent. It only casts the target and
            // makes the single call.
            4 -> {
                (target as com.google.android.gms.internal.firebase_auth_api.s).D0()
            }

            5 -> {
                val action = intent!!.action
                val category = LogCategories.SENSORS
                // Cast as BluetoothSensor but held as a SensorHandler, so the log shows the
                // handler's state without the USB path's .value.
                val handler: SensorHandler = target as BluetoothSensor
                if (category.minPriority.value <= 3) {
                    val logger = Logger.logger ?: LoggerDefault
                    logger.logInfo(
                        Logger.buildTag(category, null),
                        "onReceive($context, $intent), action: $action, state: ${handler.state}",
                        null
                    )
                }
                when (intent.action) {
                    "android.bluetooth.adapter.action.STATE_CHANGED" -> {
                        // When the adapter-state extra is missing, the default of STATE_OFF is
                        // used, so such a broadcast is treated as the adapter turning off and
                        // moves the sensor to CONNECTING.
                        if (intent.getIntExtra(
                                "android.bluetooth.adapter.extra.STATE",
                                BluetoothAdapter.STATE_OFF
                            ) == BluetoothAdapter.STATE_OFF
                        ) {
                            val defaultCategory = LogCategory.DEFAULT
                            if (defaultCategory.minPriority.level <= 3) {
                                val logger = Logger.logger ?: LoggerDefault
                                logger.logInfo(
                                    Logger.buildTag(defaultCategory, null),
                                    "scanModeChangedReceiver, BT disabled, reconnecting",
                                    null
                                )
                            }
                            (target as BluetoothSensor).setState2(ConnectionState.CONNECTING)
                        }
                    }

                    "android.bluetooth.adapter.action.CONNECTION_STATE_CHANGED" -> {}
                    "android.bluetooth.adapter.action.SCAN_MODE_CHANGED" -> {
                        // Int.MIN_VALUE is the default when the scan-mode extra is missing. It
                        // matches neither case, so that broadcast is ignored, and so is
                        // SCAN_MODE_NONE.
                        when (intent.getIntExtra(
                            "android.bluetooth.adapter.extra.SCAN_MODE",
                            Int.MIN_VALUE
                        )) {
                            BluetoothAdapter.SCAN_MODE_CONNECTABLE_DISCOVERABLE -> {
                                SensorHandler.open2(target as BluetoothSensor)
                            }

                            // Cancels any pending timer before making a new one, so repeated
                            // CONNECTABLE broadcasts leave only the latest delayed task scheduled.
                            // Each broadcast starts a new Timer and its thread.
                            BluetoothAdapter.SCAN_MODE_CONNECTABLE -> {
                                (target as BluetoothSensor).timer?.cancel()
                                val delayedActionTask = DelayedActionTask(
                                    target as BluetoothSensor,
                                    3
                                )
                                (target as BluetoothSensor).timer = Timer().apply {
                                    // The task runs once, 1000 ms after scheduling, on that
                                    // timer's thread rather than the broadcast thread.
                                    schedule(delayedActionTask, 1000L)
                                }
                            }
                        }
                    }
                }
            }

            6 -> {
                val registry = target as UpdateListenerRegistry
                // Compares the package name carried in the intent with this app's own. A missing
                // "package.name" extra yields null, which never equals the package name, so the
                // broadcast is logged as third-party and dropped.
                if (context.packageName != intent!!.getStringExtra("package.name")) {
                    registry.logger.log(
                        "ListenerRegistryBroadcastReceiver received broadcast for third party app: %s",
                        intent.getStringExtra("package.name")
                    )
                    return
                }
                registry.logger.log("List of extras in received intent:")
                // intent.extras must be non-null here, or !! throws. Every key and its raw value
                // are logged before the specific fields are read.
                val it: Iterator<String> = intent.extras!!.keySet().iterator()
                while (it.hasNext()) {
                    val str = it.next()
                    registry.logger.log("Key: %s; value: %s", str, intent.extras!!.get(str))
                }
                registry.logger.log("List of extras in received intent needed by fromUpdateIntent:")
                registry.logger.log(
                    "Key: %s; value: %s",
                    "install.status",
                    intent.getIntExtra("install.status", 0)
                )
                registry.logger.log(
                    "Key: %s; value: %s",
                    "error.code",
                    intent.getIntExtra("error.code", 0)
                )
                // Missing extras default to 0 or 0L. For example, an intent with only
                // "install.status" and "package.name" gives 0 bytes downloaded, 0 total and error
                // code 0.
                val appUpdateInfo = InstallState.zza(
                    intent.getIntExtra("install.status", 0),
                    intent.getLongExtra("bytes.downloaded", 0L),
                    intent.getLongExtra("total.bytes.to.download", 0L),
                    intent.getIntExtra("error.code", 0),
                    intent.getStringExtra("package.name")
                )
                registry.logger.log("ListenerRegistryBroadcastReceiver.onReceive: %s", appUpdateInfo)
                // Holds the registry's lock while notifying, and iterates over a copied HashSet. A
                // listener that adds or removes listeners on this thread during onEvent then
                // changes the registry's set, not the copy being walked.
                synchronized(registry) {
                    // The HashSet copy drops duplicate listeners and gives no fixed notification
                    // order.
                    val listenerIterator: Iterator<StateCallback> = HashSet(registry.listeners).iterator()
                    while (listenerIterator.hasNext()) {
                        listenerIterator.next().onEvent(appUpdateInfo)
                    }
                }
            }

            7 -> {
                // Asserts non-null once, so the later uses in this branch can treat the intent as
                // non-null.
                intent!!
                val receiver = target as PowerStateHolder
                // trackerType picks which pair of actions moves the holder between true and false.
                // For example, type 0 treats power connected as true, and any type other than 0 or
                // 1 watches storage low and ok.
                when (receiver.trackerType) {
                    0 -> {
                        // A null action returns from onReceive entirely, not only from this
                        // branch.
                        val action = intent.action ?: return
                        // The result of get() is discarded, so this line only makes the call.
                        BatteryMonitor.get()
                        when (action) {
                            "android.intent.action.ACTION_POWER_CONNECTED", "android.os.action.CHARGING" -> receiver.setState(
                                true
                            )

                            "android.intent.action.ACTION_POWER_DISCONNECTED", "android.os.action.DISCHARGING" -> receiver.setState(
                                false
                            )
                        }
                    }

                    1 -> {
                        // This null check returns early. The action is read again below, so the
                        // later null test in this branch never fails.
                        intent.action ?: return
                        BatteryMonitor.get()
                        val action: String? = intent.action
                        if (action != null) {
                            when (action.hashCode()) {
                                -1980154005 -> { // "android.intent.action.BATTERY_OKAY"
                                    // Handles a hash match whose string differs by returning
                                    // without changing state, as do all actions not listed here.
                                    if (action != "android.intent.action.BATTERY_OKAY") {
                                        return
                                    }
                                    receiver.setState(true)
                                }

                                490310653 -> { // "android.intent.action.BATTERY_LOW"
                                    if (action != "android.intent.action.BATTERY_LOW") {
                                        return
                                    }
                                    receiver.setState(false)
                                }

                                else -> return
                            }
                        }
                    }

                    else -> {
                        // As in the other tracker types, returns early on a null action, and any
                        // unlisted storage action leaves the state unchanged.
                        intent.action ?: return
                        BatteryMonitor.get()
                        val action: String? = intent.action
                        if (action != null) {
                            when (action.hashCode()) {
                                -1181163412 -> { // "android.intent.action.DEVICE_STORAGE_LOW"
                                    if (action != "android.intent.action.DEVICE_STORAGE_LOW") {
                                        return
                                    }
                                    receiver.setState(false)
                                }

                                -730838620 -> { // "android.intent.action.DEVICE_STORAGE_OK"
                                    if (action != "android.intent.action.DEVICE_STORAGE_OK") {
                                        return
                                    }
                                    receiver.setState(true)
                                }

                                else -> return
                            }
                        }
                    }
                }
            }

            else -> {
                val viewModel = target as LayerDbViewModel
                // A null intent is logged as an error and nothing else happens, since the method
                // ends after this block.
                if (intent == null) {
                    val logger = viewModel.logger
                    // Each logger and scheduler is passed through requireInitialized before first
                    // use in a path, and that happens before each log or execute call.
                    LayerDbViewModel.requireInitialized(logger)
                    logger.error.log("App receiver called with null intent")
                } else {
                    val action: String? = intent.action
                    if (action == null) {
                        val logger = viewModel.logger
                        LayerDbViewModel.requireInitialized(logger)
                        logger.error.log("App receiver called with null action")
                        return
                    }
                    when (action.hashCode()) {
                        -1928239649 -> { // "com.google.android.gms.measurement.TRIGGERS_AVAILABLE"
                            if (action == "com.google.android.gms.measurement.TRIGGERS_AVAILABLE") {
                                g4_2.a()
                                // When the trigger-notifications flag is off, the broadcast is
                                // dropped without any log. Trigger batches are queued only when
                                // the flag is on.
                                if (!viewModel.config.isFlagEnabled(
                                        null,
                                        MeasurementFlags.TRIGGER_NOTIFICATIONS
                                    )
                                ) {
                                    return
                                }
                                val logger = viewModel.logger
                                LayerDbViewModel.requireInitialized(logger)
                                logger.info.log("App receiver notified triggers are available")
                                val scheduler = viewModel.scheduler
                                LayerDbViewModel.requireInitialized(scheduler)
                                // Schedules the work on the view model's scheduler instead of
                                // running it on the broadcast thread.
                                scheduler.execute(BatchTask(viewModel, 4))
                                return
                            }
                        }

                        1279883384 -> { // "com.google.android.gms.measurement.BATCHES_AVAILABLE"
                            if (action == "com.google.android.gms.measurement.BATCHES_AVAILABLE") {
                                val logger = viewModel.logger
                                LayerDbViewModel.requireInitialized(logger)
                                logger.info.log("[sgtm] App Receiver notified batches are available")
                                val scheduler = viewModel.scheduler
                                LayerDbViewModel.requireInitialized(scheduler)
                                // Passes this receiver, not the view model, as the task's first
                                // argument, with kind 3.
                                scheduler.execute(BatchTask(this, 3))
                                return
                            }
                        }
                    }
                    // Reached by any action whose hash is not listed, and also by a hash match
                    // whose string differs, because the two handled cases return only after their
                    // full string comparison succeeds.
                    val logger = viewModel.logger
                    LayerDbViewModel.requireInitialized(logger)
                    logger.error.log("App receiver called with unknown action")
                }
            }
        }
    }
}
