/*
 * Runs one of many unrelated small jobs on whatever thread executes it, with the job chosen by the
 * integer kind and its data carried in two untyped arguments. run switches on kind and casts first
 * and second to the types that branch expects. The jobs include map and list updates, delayed
 * execution, future completion, crash-report bookkeeping, broadcast handling, view tagging and an
 * email password-reset request. Each branch works only with its own two arguments and global
 * singletons, and no branch reads state left behind by another.
 */
package app.mapmanager

import android.app.Activity
import android.app.job.JobParameters
import android.content.Intent
import android.util.Log
import android.util.LongSparseArray
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import api.ApiClient
import api.TextRequest
import apicallbacks.ModelCallback
import utils.AppState
import attach.DetachListener
import app.account3.ThreadedAuthPresenter
import okhttp3.HttpUrl.Companion.toHttpUrl
import callbacks.IntCallback
import channels.Channel
import services.Checks
import com.dradenia.gis.t4gis.R
import com.dradenia.kmp.logger.ILogger
import com.dradenia.kmp.logger.LogCategory
import com.dradenia.kmp.logger.Logger
import com.dradenia.kmp.logger.LoggerDefault
import com.dradenia.locus.api.v2.server.data.StoreDataItem
import com.dradenia.locus.features.store.gui.StoreActivity
import com.dradenia.locus.features.store.gui.StoreMapPreview
import com.dradenia.locus.maps.MapScreenView
import com.dradenia.locus.maps.services.ProviderSimple
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import com.google.common.util.concurrent.ListenableFuture
import androidx.lifecycle.LifecycleOwner
import app.locus.LifecycleDispatcher
import utils.AppState as Instances
import app.common.ResourceStrings as Res
import crash.CrashController
import crash.CrashCore
import crashdata.CrashStrings
import crashdata.SessionFiles
import crashdata.SessionInfo
import crashtasks.CrashWorkers
import display.DataDisplay
import failures.Failures
import flows.Emitter
import flows.Subscriber
import forms.FormModel
import forwarding.Forwarder
import futurestate.TaskState
import geodata.GeoDataTools
import holders.DataHolder
import app.http.HttpHelper as HttpCalls
import intents.IntentImport
import jobs.DelayedJob
import net.minidev.json.JSONObject as JsonMap
import app.json4.JsonParsing as JsonParser
import listenertracking.ListenerTracker
import locus.api.objects.extra.Location
import locus.api.objects.geoData.GeoData
import main.MainActivity
import mapactions.CenterMapAction
import app.map.view.QueueMode
import maplist.MapListUtils
import messages.Message
import app.http.ResponseUtils as RequestBodies
import notify.Notifier
import app.toast.ToastPresenter
import app.toast.ToastDuration
import app.toast.NotificationLevel
import okhttp3.HttpUrl
import okhttp3.Request
import okhttp3.Response
import app.bridge.MultiAdapter
import app.delegate.DelegatingCallback
import app.ui.holder.MultiTypeHolder
import payloads.Payload
import registry.ListenerRegistry
import requests.RequestTarget
import runnables.HolderTask
import signals.Signal
import sparsehelpers.SparseArrays
import sparsetargets.SparseTarget
import states.StateUpdates
import status.AppStatus
import tagging.ViewTagger
import transport.SendPriority
import transportrt.Destination
import transportrt.TransportHub
import uploads.UploadTask
import views.ViewUtils
import work.TaskCompletion
import work.WorkCancellation
import workdb.WorkStore
import java.util.Collections
import java.util.UUID
import java.util.concurrent.CountDownLatch
import java.util.concurrent.ExecutionException
import java.util.concurrent.Future
import java.util.concurrent.atomic.AtomicMarkableReference

/**
 * Runnable that performs one of several small tasks, selected by [kind],
 * with its two arguments.
 */
class BackgroundTask(
    val kind: Int,
    val first: Any?,
    val second: Any?,
) : Runnable {

    /**
     * Each branch casts its arguments with unchecked casts, so a caller pairing a kind with the
     * wrong argument types gets a ClassCastException. Any kind outside 0 to 28 falls through to
     * the password-reset branch.
     */
    override fun run() {
        when (kind) {
            0 -> {
                val task = first as ActionTask
                val data = second as ProviderSimple
                val fragment = task.target as WebServiceMapsFragment
                // The item is looked up and selected with mode 2 only when the fragment's adapter
                // is ready. The provider's url serves as the map id, and a missing item is
                // silently ignored.
                if (MapListUtils.isReady(fragment.mMyAdapter)) {
                    val item = fragment.findItemByMapId(data.url)
                    if (item != null) {
                        fragment.getItemHandler().selectItem(item, 2)
                    }
                }
            }

            1 -> {
                val delay = first as kotlin.jvm.internal.Ref.LongRef
                val job = second as DelayedJob
                try {
                    // The wait is in milliseconds. If the sleep is interrupted, the stack trace is
                    // printed and the job still executes, only earlier.
                    Thread.sleep(delay.element)
                } catch (e: InterruptedException) {
                    e.printStackTrace()
                }
                job.execute()
            }

            2 -> {
                // Posted from a background thread: the back-dispatcher observer is registered on
                // the main thread, as the activity does when created there.
                val owner = first as LifecycleOwner
                // The `!!` throws if second is null, before any observer is added.
                owner.lifecycle.addObserver(LifecycleDispatcher(1, second!!, owner))
            }

            3 -> {
                val target = first as SparseTarget
                val array = second as LongSparseArray<*>
                SparseArrays.apply(target, array)
            }

            4 -> {
                val store = first as WorkStore
                val id = second as UUID
                // WorkCancellation is keyed by the UUID's string form, not by the UUID object.
                WorkCancellation.cancel(store, id.toString())
            }

            5 -> {
                val activity = first as MainActivity
                val points = second as ArrayList<*>
                val category = LogCategory.GENERAL
                // The info line is written only when the general category's minimum priority is 4
                // or lower. LoggerDefault is used when no logger has been installed.
                if (category.minPriority.value <= 4) {
                    (Logger.logger ?: LoggerDefault)
                        .logInfo(Logger.buildTag(category, null), "importDataPoints($activity, $points)")
                }
                // Points are prepared from the last index down to the first, each with the same
                // byte argument.
                for (index in points.size - 1 downTo 0) {
                    GeoDataTools.prepareImport(points[index] as GeoData, 48.toByte())
                }
                HashMap<Long, ArrayList<*>>().put(-1L, points)
                AppState.invalidate()
                Notifier.show(R.string.selected_file_cannot_be_imported)
            }

            6 -> {
                val future = first as com.google.common.util.concurrent.r_2<*>
                val source = second as ListenableFuture<*>
                try {
                    // A cancelled source leads to C being cleared and future.cancel(false), which
                    // does not interrupt. Otherwise the source is passed to b0_2.b, and any
                    // failure is handed to E.
                    if (source.isCancelled) {
                        future.C = null
                        future.cancel(false)
                    } else {
                        try {
                            com.google.common.util.concurrent.b0_2.b(source)
                        } catch (e: ExecutionException) {
                            // For an ExecutionException, the wrapped cause is forwarded instead of
                            // the wrapper. Runtime exceptions and errors are forwarded unchanged.
                            future.E(e.cause)
                        } catch (e: RuntimeException) {
                            future.E(e)
                        } catch (e: Error) {
                            future.E(e)
                        }
                    }
                } finally {
                    // Being in finally, D(null) runs on every path, whether cancelled, succeeded
                    // or failed.
                    future.D(null)
                }
            }

            7 -> (first as com.google.common.util.concurrent.r_2<*>).D(second as TaskState)

            8 -> {
                val registry = first as ListenerRegistry
                val listener = second
                Checks.notNull(listener)
                // The three removals happen under one lock on the owner's field, so code
                // synchronising on that field never sees the listener in one collection but not
                // another.
                synchronized(registry.owner.a) {
                    registry.listeners.remove(listener)
                    registry.queue.remove(listener)
                    ListenerTracker.instance.remove(listener)
                }
            }

            9 -> (first as CrashController).setFlag(second as String, false)

            10 -> {
                val core = first as CrashCore
                val error = second as Throwable
                val map = Collections.emptyMap<String, String>()
                val controller = core.controller
                val thread = Thread.currentThread()
                val currentTimeMillis = System.currentTimeMillis()
                val handler = controller.exceptionHandler
                // Nothing is recorded while an installed exception handler has its handling flag
                // set. With no handler, the error is always eligible.
                if (handler == null || !handler.handling.get()) {
                    // The time is truncated to whole seconds; for example, 12_345 ms becomes 12.
                    val timestampSeconds = currentTimeMillis / 1000L
                    val sessionId = controller.currentSessionId()
                    // Without an open session, the error is only logged as a warning and is
                    // dropped.
                    if (sessionId == null) {
                        Log.w(
                            "FirebaseCrashlytics",
                            "Tried to write a non-fatal exception while no session was open.", null
                        )
                    } else {
                        val info = SessionInfo(sessionId, timestampSeconds, map)
                        val reporter = controller.reporter
                        Log.isLoggable("FirebaseCrashlytics", 2)
                        reporter.record(error, thread, "error", info, false)
                    }
                }
            }

            11 -> {
                val holder = (first as CrashCore).controller.metadata
                // The incoming string is first passed through sanitize with a limit of 1024. A
                // null result is treated as clearing the value.
                val value = CrashStrings.sanitize(1024, second as String)
                synchronized(holder.reference as AtomicMarkableReference<*>) {
                    val expected = (holder.reference as AtomicMarkableReference<*>).reference as String?
                    if (value == null) {
                        // An unchanged value returns early: both null, or equal strings. Then
                        // neither the mark is set nor a disk write queued.
                        if (expected == null) {
                            return
                        }
                    } else if (value == expected) {
                        return
                    }
                    (holder.reference as AtomicMarkableReference<String?>).set(value, true)
                }
                (holder.executor as CrashWorkers).diskWorker.submit(HolderTask(holder, 13))
            }

            12 -> {
                val action = first as String
                val intent = second as Intent
                val defaultLogger: ILogger = LoggerDefault
                val display = DataDisplay
                try {
                    val activity = Instances.mainActivity
                    // Intents are acted on only while the app is running and a main activity
                    // exists. Otherwise a warning is logged when the priority threshold is 5 or
                    // lower.
                    if (AppStatus.isRunning() && activity != null) {
                        when (action) {
                            "locus.api.android.ACTION_DISPLAY_DATA_SILENTLY" -> {
                                // For the silent display action, extras are handled before data,
                                // and the intent is then shown. Any other action string skips the
                                // inner branches but still triggers the refresh.
                                IntentImport.handleExtras(activity, intent, true)
                                IntentImport.handleData(activity, intent, true)
                                display.show(intent)
                            }

                            "locus.api.android.ACTION_REMOVE_DATA_SILENTLY" -> {
                                display.remove(intent)
                            }
                        }
                        AppState.main().refresh()
                    } else {
                        val category = LogCategory.GENERAL
                        if (category.minPriority.value <= 5) {
                            (Logger.logger ?: defaultLogger).warn(
                                Logger.createTag(category, null),
                                "onReceive(), request '$action',"
                                        + " but app is not running",
                                null
                            )
                        }
                    }
                } catch (e: Exception) {
                    // Any exception from the handling is caught and logged, so it never leaves
                    // run. Logging happens when the priority threshold is 6 or lower.
                    val category = LogCategory.GENERAL
                    if (category.minPriority.value <= 6) {
                        (Logger.logger ?: defaultLogger).error(
                            Logger.createTag(category, null),
                            "handleBroadcastBgThread($action, $intent)",
                            e
                        )
                    }
                }
            }

            13 -> {
                val holder = first as DataHolder
                val values = second as List<*>
                (holder.target as SessionFiles).write(holder.key as String, values)
            }

            14 -> {
                val adapter = first as MultiAdapter
                val callback = second as DelegatingCallback
                (adapter.payload as MultiTypeHolder).getSplashContainer().bringToFront()
                callback.onCreateScreen(adapter)
            }

            15 -> (first as Channel).send(second as Message)

            16 -> {
                val target = first as RequestTarget
                val text = second as String
                // The text is parsed with a fixed flag value, and the result is opened with the
                // source label "internal".
                val json = JsonParser.parseObject(-8193, text)
                DataDisplay.open(target, json, "internal")
            }

            17 -> {
                val activity: Activity = first as StoreMapPreview
                val item = second as StoreDataItem
                val itemId = item.getItemId()
                val labelIds = IntArray(0)
                val intent = Intent(activity, StoreActivity::class.java)
                // The item id extra is added only for non-negative ids, so a negative id opens the
                // store without selecting an item.
                if (itemId >= 0L) {
                    intent.putExtra("item_id", itemId)
                }
                if (labelIds.isNotEmpty()) {
                    intent.putExtra("label_ids", labelIds)
                }
                activity.startActivity(intent)
            }

            18 -> {
                val completion = first as TaskCompletion
                val action = second as Runnable
                try {
                    // complete() sits in finally, so the completion is signalled even when the
                    // action throws. The exception still propagates afterwards. Kind 19 does the
                    // same with the arguments in the opposite order.
                    action.run()
                } finally {
                    completion.complete()
                }
            }

            19 -> {
                val action = first as Runnable
                val completion = second as TaskCompletion
                try {
                    action.run()
                } finally {
                    completion.complete()
                }
            }

            20 -> {
                val task = first as UploadTask
                val latch = second as CountDownLatch
                try {
                    // Both reading the destination and the upload sit inside the try, so an
                    // exception from either is swallowed.
                    val destination = (task.holder.b as Destination).withPriority(SendPriority.HIGHEST)
                    TransportHub.getInstance().uploader.upload(destination, 1)
                } catch (e: Exception) {
                }
                // The latch is counted down after the try, so a thread waiting on it is released
                // whether or not the upload succeeded.
                latch.countDown()
            }

            21 -> {
                val parent = first as ViewGroup
                val child = second as ComposeView
                parent.removeView(child)
            }

            22 -> {
                // show the composable content in a new view over the activity's content
                val activity = first as Activity
                val content = second as @Composable (() -> Unit) -> Unit
                val composeHolder = app.helper.FragmentHelper.getContentView(activity)
                val composeView = ComposeView(activity)
                // The values -1 and 17 are MATCH_PARENT and Gravity.CENTER, so the overlay fills
                // the content container, centred.
                composeView.layoutParams = FrameLayout.LayoutParams(-1, -1).apply {
                    gravity = 17
                }
                composeView.addOnAttachStateChangeListener(
                    DetachListener(composeView, 4)
                )
                composeView.setContent {
                    // The content receives a callback that removes this overlay from the
                    // container, which lets the composable close itself.
                    content { composeHolder.removeView(composeView) }
                }
                composeHolder.addView(composeView)
            }

            23 -> {
                val location = first as Location
                val value = second as Int
                val mapView: MapScreenView? = AppState.main().mapView
                // When no map view exists, the centering request is dropped. Otherwise it is
                // queued with FORCE_CLEAR_QUEUE.
                if (mapView != null) {
                    val content = mapView.getMapContent()
                    val action = CenterMapAction(location, null, IntCallback(value, 3), 2)
                    content.addAction(action, QueueMode.FORCE_CLEAR_QUEUE)
                }
            }

            24 -> {
                val tagger = first as ViewTagger
                val views = second as Array<View>
                // A tag id of -1 disables that step. The time tag stores System.nanoTime() per
                // view, and the clear tag is reset to null independently.
                if (tagger.timeTagId != -1) {
                    for (view in views) {
                        view.setTag(tagger.timeTagId, System.nanoTime())
                    }
                }
                if (tagger.clearTagId != -1) {
                    for (view in views) {
                        view.setTag(tagger.clearTagId, null)
                    }
                }
            }

            25 -> {
                val service = first as JobInfoSchedulerService
                val params = second as JobParameters
                // The second argument of jobFinished is needsReschedule; passing false means the
                // job is not scheduled again.
                service.jobFinished(params, false)
            }

            26 -> {
                val emitter = first as Emitter
                val subscriber = second as Subscriber
                emitter.emit(subscriber, Signal.NONE)
            }

            27 -> {
                val model = first as FormModel
                val text = second as String
                // The model's state is updated before the text request starts, so the callback
                // always runs against the updated state.
                StateUpdates.update(model.state)
                ApiClient.execute(TextRequest(text), ModelCallback(model, 2))
            }

            28 -> {
                val forwarder = first as Forwarder
                val payload = second as Payload
                forwarder.consumer.accept(payload)
            }

            else -> {
                val controller = (first as ThreadedAuthPresenter).host
                val email = second as String
                var url: HttpUrl? = null
                try {
                    // toHttpUrl throws IllegalArgumentException for a malformed string. That
                    // leaves url null and takes the failure-report branch below.
                    url = "https://www.googleapis.com/identitytoolkit/v3/relyingparty/getOobConfirmationCode".toHttpUrl()
                } catch (e: IllegalArgumentException) {
                }
                if (url != null) {
                    val urlBuilder = url.newBuilder()
                    // The API key from resources is sent as the "key" query parameter. The JSON
                    // body names the PASSWORD_RESET request type and the user's email.
                    urlBuilder.addQueryParameter("key", Res.getString(R.string.google_api_key))
                    val request = Request.Builder()
                    request.url(urlBuilder.build())
                    val json = JsonMap()
                    json.put("requestType", "PASSWORD_RESET")
                    json.put("email", email)
                    RequestBodies.setJsonBody(request, json)
                    val response: Response = HttpCalls.execute(request.build(), null, null)
                    // On an HTTP success, a medium info toast is shown and the host is told the
                    // email was sent. Otherwise the host gets an error message together with the
                    // raw response.
                    if (response.isSuccessful) {
                        val toast = ToastPresenter(NotificationLevel.INFO, ToastDuration.MEDIUM, null)
                        toast.text = Res.getString(R.string.auth_email_reset_pass_send)
                        toast.show(0L)
                        controller.onPasswordResetSent()
                    } else {
                        val message = Res.getString(R.string.auth_problem_send_email_reset_pass)
                        controller.onRequestError(message, response)
                    }
                } else {
                    Failures.report("Invalid uri")
                }
            }
        }
    }

    /**
     * Reports the given exception as a non-fatal error.
     */
    constructor(core: CrashCore, error: Throwable) : this(
        10, core, error
    ) {
        Collections.EMPTY_MAP
    }

    /**
     * Completes [future] once [source] is done.
     */
    constructor(
        future: com.google.common.util.concurrent.r_2<*>,
        source: ListenableFuture<*>,
        flags: Int
    ) : this(
        6 /*kind*/, future, source
    )
}
