/*
 * Runs one of many small actions chosen by an integer kind, so one callable class can stand in for
 * many separate callbacks: proximity gestures, orientation listeners, HTTP/2 settings updates,
 * menu clicks, Compose state changes, file picking and more. Each instance holds the kind and up
 * to two arguments, and invoke casts them to the types that branch expects, so a wrong pairing
 * fails with a cast exception only when the action runs. Kind 5 builds a kind 6 instance that
 * shares a Ref with it, so a queued task can later report the merged settings. invoke returns Unit
 * for every kind except 9, which returns a state object.
 */
package app.compass2

import actions.ModelAction
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import android.view.Window
import com.dradenia.android.library.androidCore.settings.values.PrefBoolean
import com.dradenia.android.library.license.data.network.model.LicenseInfoEntity
import com.dradenia.kmp.logger.LogCategory
import com.dradenia.kmp.logger.Logger
import com.dradenia.kmp.logger.LoggerDefault
import com.dradenia.locus.features.tasksQueue.tasks.TaskAction
import com.dradenia.locus.gis.project.Project
import com.dradenia.locus.maps.MapScreenView
import com.dradenia.locus.maps.gui.custom.ScaleView
import com.dradenia.locus.settings.Prefs
import com.dradenia.locus.settings.SettingsPage
import com.dradenia.locus.settings.SettingsPrefs
import com.dradenia.locus.settings.dialogs.PrefAlwaysScreenOn
import com.dradenia.locus.settings.dialogs.PrefAutoZoom
import com.dradenia.locus.settings.dialogs.PrefMapResolution
import com.dradenia.locus.settings.dialogs.soundVibrateNotify.APrefSoundVibrateNotify
import app.common.AppContext
import app.common.ScreenMetrics
import core.AppInstance
import app.backup4.LocusWorkerBase
import devicecontrol.DeviceState
import androidx.compose.runtime.MutableState
import devicecontrol.ScreenOnReason
import dialogs.DialogManager
import app.task4.BackgroundTask
import filepicker.FilePicker
import filepicker.FilePickerRequest
import app.location2.GnssManager as GpsManager
import kotlinx.coroutines.launch
import app.intent2.IntentHelper
import itemdata.ItemData
import items.ItemsScreen
import app.range.q0_2
import java.io.File
import java.io.IOException
import java.util.ArrayList
import java.util.Timer
import kotlin.jvm.internal.Ref
import license.LicenseFragment
import license.LicenseSupportDialog
import location.LocationPicker
import menu.ActionMenuItem
import menu.CheckMenuItem
import menu.MenuItem
import app.serial.ModelHelper
import navigation.GuidanceManager
import app.coordinate.IdleTimeCounter
import navigation.Notifier
import okhttp3.internal.concurrent.TaskQueue
import okhttp3.internal.http2.ErrorCode
import okhttp3.internal.http2.Http2Connection
import okhttp3.internal.http2.Http2Stream
import okhttp3.internal.http2.Settings
import okhttp3.internal.platform.Platform
import app.dispatch8.k1_2
import app.dispatch8.r0_2
import preview.MapPreviewPanel
import projects.ProjectPermissions
import app.install.ListenerRegistry
import reports.DeviceReport
import requests.RequestHandler
import screens.ScreenLauncher
import service.SensorClient
import service.SensorService
import support.DialogMessage
import support.MessageDialog
import support.TextMessage
import app.util.StreamCloser as SystemInfo
import tasks.ActionSource
import tasks.TaskListController
import tasks.TaskResult
import app.ui10.BaseActivity
import app.util5.AppHelper
import devicecontrol.ScreenPowerReceiver
import views.ViewUtils
import z2.n0_2
import androidx.lifecycle.viewModelScope
import androidx.compose.ui.text.input.TextFieldValue

/**
 * Implements a no-argument function type so instances can be passed wherever a plain callback is
 * expected; kind selects the branch and first and second are its inputs, in the order each branch
 * reads them.
 */
class ActionDispatcher(
    @JvmField val kind: Int,
    @JvmField val first: Any?,
    @JvmField val second: Any?
) : () -> Any? {

    /**
     * Builds a kind 10 dispatcher whose first value is the click event and whose second is the
     * handler that supplies the Context for opening links.
     */
    constructor(scope: k1_2?, range: j3.e_2?, uriHandler: n0_2?) : this(10, range, uriHandler)

    /**
     * Builds a kind 21 dispatcher pairing a menu item with the listener to notify after the item
     * reacts.
     */
    constructor(item: MenuItem?, listener: (() -> Any?)?, list: ArrayList<*>?) : this(21, item, listener)

    /**
     * Dispatches on kind; only kind 9 returns early with its own value, and all other branches
     * fall through to return Unit.
     */
    override fun invoke(): Any? {
        when (this.kind) {
            0 -> {
                val mode = this.first as WaveCount
                val manager = this.second as ProximityManager
                var confirmed = true
                // A gesture is acted on only while the manager still has a pending timer; with no
                // timer the gesture is ignored entirely.
                if (manager.timer != null) {
                    val acceptedWave = Prefs.screenOnOff.proximityWaves
                    // The configured wave count must match the gesture: for example,
                    // proximityWaves 2 with WAVE_ONCE gives false and nothing happens, while 2
                    // with WAVE_TWICE confirms it.
                    confirmed = (acceptedWave == 1 && mode == WaveCount.WAVE_ONCE) ||
                            (acceptedWave == 2 && mode == WaveCount.WAVE_TWICE)

                    val category = LogCategory.DEFAULT
                    if (category.minPriority.value <= 3) {
                        (Logger.logger ?: LoggerDefault).logDebug(
                            Logger.buildTag(category, null),
                            "onGestureFinished(), gesture: $mode, type: $acceptedWave, valid: $confirmed")
                    }

                    if (confirmed) {
                        // The pending timer is cancelled and cleared on both the holder and the
                        // manager so it cannot fire after the gesture has already been handled.
                        val pending = manager.timer
                        if (pending != null) {
                            (pending.timer as Timer?)?.cancel()
                            pending.timer = null
                        }
                        manager.timer = null

                        val powerReceiver = ScreenPowerReceiver.getInstance()
                        // A confirmed gesture toggles the screen: it wakes a dark screen,
                        // otherwise it locks the current activity, and does nothing if no activity
                        // is current.
                        if (powerReceiver.screenOff) {
                            powerReceiver.turnScreenOn2(AppContext.currentActivity, ScreenOnReason.PROXIMITY_SENSOR)
                            // With map auto zoom enabled, waking the screen also stops the idle
                            // time counter.
                            if ((SettingsPrefs.mapAutoZoom as PrefBoolean).getValue() as Boolean) {
                                IdleTimeCounter.getInstance().setRunning(false)
                            }
                        } else {
                            AppContext.currentActivity?.let { powerReceiver.lockScreen(it) }
                        }
                    }
                }
            }
            1 -> {
                (this.first as OrientationManager).removeListener(this.second as OrientationObserver)
            }
            2 -> {
                val task = this.first as PressureSensorTask
                val backgroundTask = this.second as BackgroundTask
                // The progress listener must be stored on the task before registration, because
                // addListener below reads it with a non-null assertion.
                task.listener = PressureProgressListener(backgroundTask, task)
                // Double-checked creation of the shared orientation manager under its lock, so
                // concurrent callers end up with a single instance.
                if (OrientationManager.instance == null) {
                    synchronized(OrientationManager.LOCK) {
                        if (OrientationManager.instance == null) {
                            OrientationManager.instance = OrientationManager()
                        }
                    }
                }
                val orientationManager = OrientationManager.instance!!
                orientationManager.addListener(task.listener!!)
            }
            3 -> {
                val task = this.first as ItemsScreen
                val item = this.second as ItemData
                // Does nothing when no selection callback has been set.
                task.onItemSelected?.invoke(item)
            }
            4 -> {
                val connection = this.first as Http2Connection
                val stream = this.second as Http2Stream
                // Notifies the connection's listener of the new stream; if that throws IOException
                // the failure is logged and the stream is closed with PROTOCOL_ERROR, and a
                // failure while closing is ignored.
                try {
                    connection.a.d(stream)
                } catch (e: IOException) {
                    Platform.get().log("Http2Connection.Listener failure for " + connection.c, 4, e)
                    try {
                        stream.close(ErrorCode.PROTOCOL_ERROR, e)
                    } catch (ignored: IOException) {
                    }
                }
            }
            5 -> {
                val readerRunnable = this.first as Http2Connection.ReaderRunnable
                val settings = this.second as Settings
                // The Ref lets the kind 6 task queued below read the merged settings after this
                // block has assigned them.
                val ref = Ref.ObjectRef<Settings>()
                val connection = readerRunnable.`this$0`
                var streamDelta = 0L
                var referencedStreams: Array<Http2Stream>? = null
                // Locks are taken outer-first on connection.T and then on the connection; the
                // merge and its bookkeeping run under both, while the write to connection.T needs
                // only the outer lock.
                synchronized(connection.T) {
                    synchronized(connection) {
                        val previousSettings = connection.O
                        val mergedSettings = Settings()
                        // Settings ids are copied only where their bit is set in the mask a, first
                        // from the previous settings and then from the incoming ones, so incoming
                        // values win: previous ids 1 and 4 plus incoming id 4 give id 1 from the
                        // old set and id 4 from the new.
                        for (i in 0 until 10) {
                            if (((1 shl i) and previousSettings.a) != 0) {
                                mergedSettings.b(i, previousSettings.b[i])
                            }
                        }
                        for (i in 0 until 10) {
                            if (((1 shl i) and settings.a) != 0) {
                                mergedSettings.b(i, settings.b[i])
                            }
                        }
                        ref.element = mergedSettings
                        // The difference between the merged and previous a() values; streams are
                        // snapshotted only when it is non-zero and the stream map is not empty.
                        streamDelta = mergedSettings.a().toLong() - previousSettings.a()
                        if (streamDelta != 0L && !connection.b.isEmpty()) {
                            referencedStreams = connection.b.values.toTypedArray()
                        }
                        val updatedSettings = ref.element
                        connection.O = updatedSettings
                        // Queues a kind 6 dispatcher that shares ref, so the connection's listener
                        // receives the merged settings on the task queue rather than on this
                        // thread.
                        TaskQueue.b(connection.F, connection.c + " onSettings", ActionDispatcher(6, connection, ref), 6)
                    }
                    try {
                        connection.T.f(ref.element)
                    } catch (e: IOException) {
                        val protocolError = ErrorCode.PROTOCOL_ERROR
                        // A write failure closes the connection with PROTOCOL_ERROR as both error
                        // codes.
                        connection.f(protocolError, protocolError, e)
                    }
                }
                // Stream values are adjusted after all connection locks are released, each under
                // that stream's own lock.
                val streams = referencedStreams
                if (streams != null) {
                    for (stream in streams) {
                        synchronized(stream) {
                            stream.e += streamDelta
                            // Only a positive delta wakes threads waiting on the stream; a
                            // negative delta just lowers the stored value.
                            if (streamDelta > 0L) {
                                (stream as java.lang.Object).notifyAll()
                            }
                        }
                    }
                }
            }
            6 -> {
                val connection = this.first as Http2Connection
                val ref = this.second as Ref.ObjectRef<Settings>
                // Runs on the task queue scheduled by kind 5 and passes it the merged settings
                // held in the shared Ref.
                connection.a.c(connection, ref.element)
            }
            7 -> {
                val registry = this.first as ListenerRegistry
                val listener = this.second as (Any?) -> Any?
                val registeredListeners = synchronized(registry.listeners) {
                    registry.listeners.toList()
                }
                for (registeredListener in registeredListeners) {
                    listener.invoke(registeredListener)
                }
            }
            8 -> {
                val fragment = this.first as MapScreenView
                val box = this.second as View
                // Shows the box only when the current map content mode qualifies and removes it
                // from layout otherwise.
                if (AppHelper.shouldShow(fragment.mapContent.mode)) {
                    box.visibility = View.VISIBLE
                } else {
                    box.visibility = View.GONE
                }
            }
            9 -> {
                val snapshot = this.first as k1_2?
                var returnState = this.second as j3.g_2?
                if (snapshot != null) {
                    val observers = snapshot.c
                    var nestedSnapshot = snapshot.b
                    // Each observer receives a new r0_2 wrapping the nested snapshot, and whatever
                    // that wrapper holds after all callbacks becomes the new nested snapshot; with
                    // no observers it is kept unchanged.
                    if (!observers.isEmpty()) {
                        val pendingSnapshot = r0_2(nestedSnapshot)
                        val count = observers.size
                        for (index in 0 until count) {
                            val callback = observers[index] as (Any?) -> Any?
                            callback.invoke(pendingSnapshot)
                        }
                        nestedSnapshot = pendingSnapshot.b
                    }
                    snapshot.b = nestedSnapshot
                    // Returns the nested snapshot when there is one and otherwise the state passed
                    // in as second; a null first value also returns that state.
                    if (nestedSnapshot != null) {
                        returnState = nestedSnapshot
                    }
                }
                return returnState
            }
            10 -> {
                val clickEvent = this.first as j3.e_2
                val layout = this.second as n0_2
                val contentType = clickEvent.a
                // Only link content of type j3.m_2 is opened; other click content is ignored.
                if (contentType is j3.m_2) {
                    try {
                        val url = contentType.a
                        try {
                            val context = layout.a
                            val uri = Uri.parse(url)
                            context.startActivity(Intent("android.intent.action.VIEW", uri))
                        } catch (e: ActivityNotFoundException) {
                            throw IllegalArgumentException("Can't open $url.", e)
                        }
                    } catch (ignored: IllegalArgumentException) {
                    }
                }
            }
            11 -> {
                val context = this.first as Context
                val fragment = this.second as LicenseSupportDialog
                // Shares the app name and version together with the current device summary, then
                // calls N0 on the dialog.
                IntentHelper.sendText(
                    context,
                    SystemInfo.getAppName() + " " + SystemInfo.getAppVersion(),
                    DeviceReport.current.getSummary(),
                    null,
                    24
                )
                fragment.N0()
            }
            12 -> {
                val fragment = this.first as LicenseFragment
                val licenseInfo = this.second as LicenseInfoEntity
                val viewModel = fragment.getViewModel()
                val deviceId = licenseInfo.getId()
                // Starts the license work for this entity's id in the view model's scope, so it is
                // cancelled along with that view model.
                viewModel.viewModelScope.launch(block = l80.z_2(viewModel, deviceId, null, 14) as suspend kotlinx.coroutines.CoroutineScope.() -> Unit)
            }
            13 -> {
                LocationPicker.autodetectCurrentLocation(this.first as LocationPicker, this.second as Context)
            }
            14 -> {
                val actions = this.first as ArrayList<ModelAction>
                val modelHelper = this.second as ModelHelper
                // Applies the actions in list order, so a later action sees the changes made by
                // earlier ones.
                for (action in actions) {
                    action.applyTo(modelHelper)
                }
            }
            15 -> {
                val request = this.first as RequestHandler
                val dialogManager = this.second as DialogManager
                request.handle(dialogManager, true)
            }
            16 -> {
                val prefs = this.first as PrefAlwaysScreenOn
                val window = this.second as Window
                var shouldKeepScreenOn = false
                // Checks reasons in order and stops at the first that holds: the feature must be
                // enabled with a choice set, then choice 0 always keeps the screen on, and
                // otherwise GNSS positioning, active guidance or charging can.
                run evaluate@{
                    if (!prefs.alwaysOn || !prefs.choice.isSet()) {
                        return@evaluate
                    }
                    if (prefs.choice == 0) {
                        shouldKeepScreenOn = true
                        return@evaluate
                    }
                    if (prefs.gpsOn && GpsManager.isGnssSource) {
                        shouldKeepScreenOn = true
                        return@evaluate
                    }
                    if (prefs.guideOn && GuidanceManager.isReady() && GuidanceManager.getInstance().isActive()) {
                        shouldKeepScreenOn = true
                        return@evaluate
                    }
                    // Example: alwaysOn true, choice 1, no GNSS source, guidance off, powerOn true
                    // and the device charging gives true.
                    if (prefs.powerOn) {
                        if (DeviceState.instance == null) {
                            // Double-checked creation of the device state singleton, synchronised
                            // on a string literal shared with any other code locking the same
                            // literal.
                            synchronized("PhoneStateInformation") {
                                if (DeviceState.instance == null) {
                                    DeviceState.instance = DeviceState(AppContext.app as LocusWorkerBase)
                                }
                            }
                        }
                        val phoneState = DeviceState.instance!!
                        if (phoneState.charging) {
                            shouldKeepScreenOn = true
                        }
                    }
                }
                val category = LogCategory.DEFAULT
                if (category.minPriority.value <= 3) {
                    (Logger.logger ?: LoggerDefault).logDebug(
                        Logger.buildTag(category, null),
                        "setHighlight(${window}), required: $shouldKeepScreenOn")
                }
                // The window flag is set or cleared on every call, so the window always reflects
                // the latest decision.
                if (!shouldKeepScreenOn) {
                    window.clearFlags(128)
                } else {
                    window.addFlags(128)
                }
            }
            17 -> {
                val fragment = this.first as PrefAutoZoom.PrefFragment
                val container = this.second as View
                val mapFragment = fragment.mapFragment
                val zoomText = mapFragment.getBinding().mapOverlay.scaleView as ScaleView?
                if (zoomText != null) {
                    AppUtils.applyStyle(zoomText, null)
                    zoomText.forceVisible = true
                    zoomText.setClickable(false)
                    val maximumWidth = ScreenMetrics.dpToPixels(180.0f).toInt()
                    ViewUtils.setWidth(maximumWidth, zoomText)
                }
                // The preview panel shows the map but ignores touches, while still being marked
                // active.
                val panel = MapPreviewPanel(container)
                val currentMapFragment = fragment.mapFragment
                panel.bind(currentMapFragment.N0())
                panel.setInteractive(false)
                panel.setActive(true)
            }
            18 -> {
                val fragment = this.first as PrefMapResolution.PrefFragment
                val readyBitmap = this.second as Bitmap?
                fragment.bitmap = readyBitmap
                if (fragment.T0()) {
                    fragment.loadPreview()
                }
            }
            19 -> {
                val updateCallback = this.first as (Any?) -> Any?
                val current = this.second as i3.a_2
                val oldState = i3.a_2.Off
                // Toggles the state: Off becomes On, and any other value, for example On, becomes
                // Off.
                val newState = if (current == oldState) i3.a_2.On else oldState
                updateCallback.invoke(newState)
            }
            20 -> {
                val primary = this.first as MutableState<Any?>
                val secondary = this.second as MutableState<Any?>
                // The second state must already hold a Boolean, which is inverted, while the first
                // is always set to true.
                primary.value = true
                secondary.value = !(secondary.value as Boolean)
            }
            21 -> {
                val adapterEvent = this.first as MenuItem
                val adapterListener = this.second as () -> Any?
                if (adapterEvent is ActionMenuItem) {
                    adapterListener.invoke()
                    adapterEvent.onClick.invoke()
                } else if (adapterEvent is CheckMenuItem) {
                    if (adapterEvent.onCheckedChange.invoke(!adapterEvent.checked) as Boolean) {
                        adapterListener.invoke()
                    }
                }
            }
            22 -> {
                val incomingBounds = this.first as TextFieldValue
                val boundsState = this.second as MutableState<Any?>
                val currentBounds = boundsState.value as TextFieldValue
                // The state is replaced only when the selection or composition differs, so an
                // incoming value whose text alone changed leaves the state as it is.
                if (!q0_2.b(incomingBounds.selection, currentBounds.selection) || incomingBounds.composition != currentBounds.composition) {
                    boundsState.value = incomingBounds
                }
            }
            23 -> {
                val context = this.first as BaseActivity
                val project = this.second as Project
                // Without modify permission for the project, no picker is opened.
                if (ProjectPermissions.canModify(context, project)) {
                    // Asks for one XML file, no folders, starting in the templates folder under
                    // the app root and remembering the last location under a fixed storage key.
                    val request = FilePickerRequest(104, FilePicker.DEFAULT_FILTER, null)
                    request.allowFiles = true
                    request.allowFolders = false
                    request.allowMultiple = false
                    request.extensions = arrayOf("xml")
                    val rootDirectory = AppContext.app.getRootDir()
                    request.startDirectory = File(rootDirectory, "templates/").absolutePath
                    request.storageKey = "SK_IMPORT_LAYER_FROM_TEMPLATE"
                    FilePicker.open(context, request)
                }
            }
            24 -> {
                val preference = this.first as APrefSoundVibrateNotify
                val settingsActivity = this.second as BaseActivity
                preference.showSettings(settingsActivity)
            }
            25 -> {
                val sensorService = this.first as SensorService
                val client = this.second as SensorClient
                val manager = sensorService.manager
                // Locks the manager and then its registry before removing the client, between
                // calls on registry.a.
                synchronized(manager) {
                    val registry = manager.b
                    synchronized(registry) {
                        registry.a.c("unregisterListener")
                        registry.d.remove(client)
                        registry.a()
                    }
                }
            }
            26 -> {
                val context = this.first as BaseActivity
                val listener = this.second as (Any?) -> Any?
                ScreenLauncher.open(context, null, 10060L, 10)
                listener.invoke(TaskResult.NOTHING)
            }
            27 -> {
                val actionScanner = this.first as TaskListController
                val taskAction = this.second as TaskAction
                actionScanner.handleAction(taskAction, ActionSource.SWIPE)
            }
            28 -> {
                val sections = this.first as Array<SettingsPage>
                val openSetting = this.second as (Any?) -> Any?
                openSetting.invoke(sections[sections.size - 2])
            }
            else -> {
                // Any kind not listed above lands here; the message must be a TextMessage or the
                // cast fails.
                val fragment = this.first as MessageDialog
                val message = this.second as DialogMessage
                Notifier.show(fragment.B0(), (message as TextMessage).text)
            }
        }
        return Unit
    }
}
