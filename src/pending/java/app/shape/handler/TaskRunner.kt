/*
 * Packs many unrelated deferred tasks into one Runnable. The integer kind, fixed at construction,
 * picks a branch of run(), and the three untyped slots carry that branch's inputs, which are cast
 * back to their expected types only when run executes. The branches cover split-install intent
 * building, lifecycle replay, future hand-off, background result posting, an app-bar fling loop,
 * billing calls, coroutine dispatch, crash report pacing and image display. Most of the rest are
 * measurement tasks: user and conditional properties, event editing, queued batch upload
 * bookkeeping, app instance id lookup and job completion. Each constructor fixes which argument
 * lands in which slot, so the caller's order must match the casts of the chosen branch; a mismatch
 * shows up as a ClassCastException during run, not at construction.
 */
package app.shape.handler

import android.app.Service
import android.app.job.JobParameters
import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.database.sqlite.SQLiteException
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.TransitionDrawable
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.RemoteException
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.animation.Animation
import android.widget.ImageView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import app.anim.ResizeAnimation
import app.async.BackgroundTask
import app.async.ResultCallback
import app.behavior.HeaderScrollBehavior
import app.billing.BillingConnection
import app.billing.BillingResults
import app.billing.BillingWorker
import app.billing.ConsumeRequest
import app.billing.QueryListener
import app.billing.QueryRequest
import app.context.ContextKey
import app.coroutines.CoroutineRunner
import app.coroutines.ScopedCoroutine
import app.crash.CrashReport
import app.dispatch.CoroutineBlock
import app.dispatch.LifecycleSnapshot
import app.events.EventState
import app.futures.ActivityHolder
import app.guard.RunGuard
import app.images.ImageRequest
import app.jobs.JobRunner
import app.listeners.ConsumeListener
import app.loader.ImageLoader
import app.measurement.BackoffState
import app.measurement.ConsentType
import app.measurement.EventNames
import app.measurement.EventUtils
import app.measurement.JobCallback
import app.measurement.LayerDbViewModel
import app.measurement.Logger
import app.measurement.MeasurementHost
import app.measurement.MeasurementManager
import app.measurement.QueuedBatch
import app.measurement.ServiceClient
import app.measurement.ServiceImpl
import app.reports.UploadQueue
import app.results.ResultSink
import app.splits.SessionInfo
import app.util.Preconditions
import app.util.android.AndroidUtils
import app.work.Operation
import com.dradenia.gis.t4gis.R
import com.google.android.gms.internal.measurement.b_2
import com.google.android.gms.internal.measurement.c6_2
import com.google.android.gms.internal.measurement.i6_2
import com.google.android.gms.internal.measurement.nf_2
import com.google.android.gms.internal.measurement.oe
import com.google.android.gms.internal.measurement.t9_2
import com.google.android.gms.internal.measurement.u5
import com.google.android.gms.internal.measurement.ue_2
import com.google.android.gms.internal.measurement.we_2
import com.google.android.gms.measurement.internal.zzaf
import com.google.android.gms.measurement.internal.zzah
import com.google.android.gms.measurement.internal.zzbh
import com.google.android.gms.measurement.internal.zzpl
import com.google.android.gms.measurement.internal.zzr
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.material.appbar.AppBarLayout
import com.google.common.util.concurrent.b0_2
import com.google.common.util.concurrent.n0_2
import java.io.File
import java.util.Locale
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicReference
import kotlin.jvm.internal.z_2

// Runnable whose work is chosen by [kind]; the three slots hold the arguments of that work.
class TaskRunner : Runnable {
    /**
     * Selects the branch of run() and is fixed at construction. Values 0 to 19 each have their own
     * branch, and any other value falls to the job-finishing branch; toString also reads it.
     */
    @JvmField
    val kind: Int

    /**
     * First argument slot, whose type depends on kind; for example it holds an AtomicReference for
     * kind 17 and a BillingWorker for kinds 7 and 8.
     */
    @JvmField
    var primary: Any? = null

    /**
     * Second argument slot; for kinds 12, 13, 15, 16, 17 and 19 it holds the zzr that is passed on
     * to the manager or the service.
     */
    @JvmField
    var secondary: Any? = null

    /**
     * Third argument slot; for kinds 12 through 15 it holds the ServiceImpl whose manager does the
     * work, and for kind 3 toString prints it.
     */
    @JvmField
    var tertiary: Any? = null

    /**
     * Builds a kind-17 task. The reference receives the app instance id, and run notifies on it
     * when it finishes, so a thread waiting on the reference's monitor is woken.
     */
    constructor(client: ServiceClient, reference: AtomicReference<*>, metadata: zzr) {
        this.kind = 17
        this.primary = reference
        this.secondary = metadata
        this.tertiary = client
    }

    /**
     * Rotates its arguments into the slots: with (k, a, b, c, flag) the slots become primary=b,
     * secondary=c and tertiary=a, so callers must order arguments for this rotation.
     */
    constructor(kind: Int, primary: Any?, secondary: Any?, tertiary: Any?, singleTop: Boolean) {
        this.kind = kind
        this.primary = secondary
        this.secondary = tertiary
        this.tertiary = primary
    }

    /**
     * Stores the three arguments in the order given; kind comes last here, unlike the rotating
     * constructor, where it comes first.
     */
    constructor(primary: Any?, secondary: Any?, tertiary: Any?, kind: Int) {
        this.kind = kind
        this.primary = primary
        this.secondary = secondary
        this.tertiary = tertiary
    }

    /**
     * Picks kind 4 and leaves all three slots null, so primary, secondary and tertiary must be
     * assigned before run is called, or the casts in that branch fail.
     */
    constructor() {
        this.kind = 4
    }

    /**
     * Kind-18 body. It looks up the app instance id through the client's service, using primary as
     * the zzr, and hands it to the c6_2 in secondary. The finally block delivers whatever
     * appInstanceId holds, so the callback receives null when consent is denied, when no service
     * is bound, when the service returns null, or when a RemoteException occurs.
     */
    private fun fetchAppInstanceId() {
        val callback = secondary as c6_2
        val client = tertiary as ServiceClient
        var appInstanceId: String? = null
        try {
            val host = client.host as MeasurementHost
            val config = host.config
            val logger = host.logger
            LayerDbViewModel.requireInitialized(config)
            // Without analytics-storage consent, both the cached id and the stored config id are
            // cleared, and the service is never called.
            if (!config.consentSettings().isGranted(ConsentType.ANALYTICS_STORAGE)) {
                LayerDbViewModel.requireInitialized(logger)
                logger.info.log("Analytics storage consent denied; will not get app instance id")
                val state = host.instanceState
                LayerDbViewModel.requireInitialized(state)
                state.cachedInstanceId.set(null)
                LayerDbViewModel.requireInitialized(config)
                config.appInstanceId.update(null)
            } else {
                val service = client.service
                if (service != null) {
                    appInstanceId = service.getAppInstanceId(primary as zzr)
                    // A null id from the service leaves the cached and stored ids untouched, but
                    // the call still goes through afterServiceCall.
                    if (appInstanceId != null) {
                        val state = host.instanceState
                        LayerDbViewModel.requireInitialized(state)
                        state.cachedInstanceId.set(appInstanceId)
                        LayerDbViewModel.requireInitialized(config)
                        config.appInstanceId.update(appInstanceId)
                    }
                    // Skipped when getAppInstanceId throws, because control jumps to the catch
                    // below.
                    client.afterServiceCall()
                } else {
                    LayerDbViewModel.requireInitialized(logger)
                    logger.error.log("Failed to get app instance id")
                }
            }
        } catch (e: RemoteException) {
            val logger = (client.host as MeasurementHost).logger
            LayerDbViewModel.requireInitialized(logger)
            logger.error.logArg(e, "Failed to get app instance id")
        } finally {
            // Runs on each exit path, including exceptions not caught above, so the callback is
            // answered even when the lookup fails.
            val utils = (client.host as MeasurementHost).utils
            LayerDbViewModel.requireInitialized(utils)
            utils.deliverString(appInstanceId, callback)
        }
    }

    /**
     * Dispatches on kind. Each branch casts the slots to the types it expects, so a slot holding a
     * different type throws ClassCastException here rather than when the task was built.
     */
    override fun run() {
        when (kind) {
            0 -> {
                // Builds one VIEW intent per split file, granting read permission on its file URI,
                // then hands the intents and their module names to a SplitInstallTask on the
                // executor.
                val importStr = primary as ImportStrings
                val files = secondary as ArrayList<File>
                val mapAny = tertiary as ArrayList<Any>
                val tasks = ArrayList<Intent>()
                val addModuleNames = ArrayList<String>()

                files.forEach { obj ->
                    val splitId = AndroidUtils.splitIdOf(obj)
                    val uri = Uri.fromFile(obj)
                    val intent = Intent("android.intent.action.VIEW")
                    intent.setDataAndType(uri, importStr.context.contentResolver.getType(uri))
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    // The module name is the split id up to the first ".config.": "base.config.en"
                    // gives "base", while "feature" stays "feature", because the split is limited
                    // to two parts and the first part is taken.
                    intent.putExtra("module_name", splitId.split("\\.config\\.".toRegex(), 2).toTypedArray()[0])
                    intent.putExtra("split_id", splitId)
                    tasks.add(intent)
                    // Repeats the same derivation, so addModuleNames lines up index for index with
                    // tasks.
                    addModuleNames.add(AndroidUtils.splitIdOf(obj).split("\\.config\\.".toRegex(), 2).toTypedArray()[0])
                }

                // Without a session nothing is scheduled, and the intents built above are dropped.
                val session = importStr.session.get() as SessionInfo?
                if (session != null) {
                    val sessionId = session.sessionId
                    importStr.executor.execute(SplitInstallTask(sessionId, importStr, tasks, addModuleNames, mapAny))
                }
            }

            1 -> {
                // Replays lifecycle callbacks up to the snapshot state. State 1 gives onCreate
                // only, state 3 gives onCreate, onStart and onResume, and state 5 runs the whole
                // sequence through onDestroy.
                val callback = primary as com.google.android.gms.common.api.internal.g_2
                val snapshot = tertiary as LifecycleSnapshot
                if (snapshot.state > 0) {
                    // When the saved bundle is absent, onCreate gets null; otherwise it gets the
                    // sub-bundle stored under the key in secondary.
                    val savedState = snapshot.savedState as Bundle?
                    callback.onCreate(savedState?.getBundle(secondary as String))
                }
                if (snapshot.state >= 2) {
                    callback.onStart()
                }
                if (snapshot.state >= 3) {
                    callback.onResume()
                }
                if (snapshot.state >= 4) {
                    callback.onStop()
                }
                if (snapshot.state >= 5) {
                    callback.onDestroy()
                }
            }
            2 -> {
                // If b0_2.b on the source throws, target.w receives the source itself and the
                // holder's future is left untouched. Otherwise the value is passed to the future's
                // u, and the future goes to target.w.
                val holder = primary as ActivityHolder
                val source = secondary as n0_2
                val target = tertiary as oe
                val value = try {
                    b0_2.b(source)
                } catch (e: Throwable) {
                    target.w(source)
                    return
                }
                val future = holder.future as n0_2
                future.u(value)
                target.w(future)
            }
            3 -> {
                // Runs the t9_2 only while objRef.a is null; otherwise it defers to
                // RunGuard.onAlreadyRunning and the task is not run.
                val objRef = primary as z_2
                if (objRef.a == null) {
                    val context = secondary as nf_2
                    val task = tertiary as t9_2
                    val state = we_2.c()
                    // prev is what we_2.b returned when context was installed. It is put back on
                    // both the normal and the throwing path, so the state does not keep this
                    // task's context afterwards.
                    val prev = we_2.b(state, context)
                    try {
                        task.run()
                    } catch (t: Throwable) {
                        try {
                            // The throwable goes to ue_2.a and is then rethrown; the finally
                            // restores state before the throwable propagates.
                            ue_2.a(t)
                            throw t
                        } finally {
                            we_2.b(state, prev)
                        }
                    }
                    we_2.b(state, prev)
                } else {
                    RunGuard.onAlreadyRunning()
                }
            }
            4 -> {
                // result stays null unless call returns normally. Throwables that are not
                // Exceptions still propagate and skip the post below.
                var result: Any? = null
                try {
                    result = (primary as BackgroundTask).call()
                } catch (e: Exception) {
                    // The callback gets null when the task fails.
                }

                val callback = secondary as ResultCallback
                val handler = tertiary as Handler
                // The callback and result are wrapped in a runnable posted to the handler, so
                // whatever that runnable does with them happens on the handler's thread, not on
                // the thread running this task.
                handler.post(com.google.common.util.concurrent.z_2(7, callback, result))
            }
            5 -> {
                // Drives an AppBarLayout fling one frame at a time. While the scroller still
                // moves, the header offset is set to its current Y and this same runnable is
                // reposted for the next animation frame.
                val cl = primary as CoordinatorLayout
                val headerBehavior = tertiary as HeaderScrollBehavior
                val child = secondary as View?
                if (child != null && headerBehavior.scroller != null) {
                    if (headerBehavior.scroller.computeScrollOffset()) {
                        headerBehavior.setHeaderOffset(cl, child, headerBehavior.scroller.currY)
                        child.postOnAnimation(this)
                    } else {
                        // Fling finished: snap and update the lifted state
                        val snappedBeh = headerBehavior as AppBarLayout.BaseBehavior<AppBarLayout>
                        // The finishing path needs the behavior to be an AppBarLayout.BaseBehavior
                        // and the child to be an AppBarLayout; other types fail these casts.
                        val abl = child as AppBarLayout
                        snappedBeh.G(cl, abl)
                        if (abl.H) {
                            abl.e(abl.f(AppBarLayout.BaseBehavior.D(cl)))
                        }
                    }
                }
            }
            6 -> {
                // Reports a fixed error: BillingResults.ERROR_RESULT is passed to logResult on the
                // connection and then to the listener, together with the request's token. The
                // worker is never contacted on this path.
                val connection = primary as BillingConnection
                val callback = secondary as ConsumeListener
                val args = tertiary as ConsumeRequest
                val result = BillingResults.ERROR_RESULT
                connection.logResult(24, 4, result)
                callback.onResult(result, args.token)
            }
            7 -> {
                // Forwards the consume request and its listener to the worker, on whatever thread
                // runs this task.
                val worker = primary as BillingWorker
                worker.consume(secondary as ConsumeRequest, tertiary as ConsumeListener)
            }
            8 -> {
                val worker = primary as BillingWorker
                // Forwards the query request and its listener to the worker, like kind 7 does for
                // consumes.
                worker.query(secondary as QueryRequest, tertiary as QueryListener)
            }
            9 -> {
                // Runs a CoroutineBlock in the coroutine's context with the ContextKey.INSTANCE
                // element removed. Any throwable from building or running it goes to handleFailure
                // instead of escaping run.
                val coroutine = primary as ScopedCoroutine
                try {
                    val dispatcherContext = coroutine.context.minusKey(ContextKey.INSTANCE)
                    CoroutineRunner.runIn(
                        dispatcherContext,
                        CoroutineBlock(secondary as Operation, coroutine, tertiary as ResultSink, null, 11)
                    )
                } catch (e: Throwable) {
                    coroutine.handleFailure(e)
                }
            }
            10 -> {
                // Sends the report, resets the attempt counter, and then sleeps this thread, so
                // consecutive sends are paced by the rate and by the backoff.
                val queue = tertiary as UploadQueue
                queue.sendReport(primary as CrashReport, secondary as TaskCompletionSource<*>)

                (queue.tracker.attempts as AtomicInteger).set(0)

                // With ratePerMinute 10 the base delay is 60000 / 10 = 6000 ms. With backoffBase 2
                // and retryExponent 3 it grows to 8 * 6000 = 48000 ms, and any result is capped at
                // 3600000 ms.
                val originalDelayMs = 60000.0 / queue.ratePerMinute
                val delayForPublishingMs = Math.min(
                    3600000.0,
                    Math.pow(queue.backoffBase, queue.retryExponent().toDouble()) * originalDelayMs
                )
                // The formatted delay and the log check are not used further.
                String.format(Locale.US, "%.2f", delayForPublishingMs / 1000.0)
                Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)
                try {
                    // Blocks the current thread for the computed delay; an interrupt ends the wait
                    // early and is absorbed by the empty catch.
                    Thread.sleep(delayForPublishingMs.toLong())
                } catch (e: InterruptedException) {
                }
            }
            11 -> {
                // Shows the loaded bitmap, or the error image when the bitmap is null, but only
                // while the loader still reports this request as current; a result for a request
                // that isCurrent rejects is dropped.
                val bitmap = primary as Bitmap?
                val dl = tertiary as ImageLoader
                val pic = secondary as ImageRequest
                if (dl.isCurrent(pic)) {
                    val img = pic.target as ImageView
                    // Stops any animation still running on the view, such as a resize from an
                    // earlier request, before the new image is set.
                    img.clearAnimation()
                    if (bitmap != null) {
                        val scaleType = pic.scaleType as ImageView.ScaleType?
                        if (scaleType != null) {
                            img.scaleType = scaleType
                        }
                        // Display modes 2 and 3 cross-fade into the bitmap; every other mode sets
                        // the bitmap directly.
                        if (pic.displayMode != 2 && pic.displayMode != 3) {
                            img.setImageBitmap(bitmap)
                        } else {
                            val context = img.context
                            // The current drawable is reused as the fade's starting layer only
                            // when one exists and the placeholder scale type equals the request's
                            // scale type; otherwise the fade starts from a transparent
                            // ColorDrawable.
                            val placeholder =
                                if (img.drawable == null || pic.placeholderScaleType != pic.scaleType) ColorDrawable(
                                    0
                                ) else img.drawable

                            // Use TransitionDrawable to fade in
                            val td =
                                TransitionDrawable(
                                    arrayOf(
                                        placeholder,
                                        BitmapDrawable(context.resources, bitmap)
                                    )
                                )
                            // With cross-fade on, the old layer fades out while the bitmap fades
                            // in, over the 200 ms passed to startTransition.
                            td.isCrossFadeEnabled = true
                            img.setImageDrawable(td)
                            td.startTransition(200)
                        }

                        // Mode 3 also starts a ResizeAnimation built from the bitmap's width and
                        // height, running for the same 200 ms as the fade.
                        if (pic.displayMode == 3) {
                            val scale: Animation = ResizeAnimation(
                                img,
                                bitmap.width,
                                bitmap.height
                            )
                            scale.duration = 200
                            img.startAnimation(scale)
                        }
                    } else {
                        // A null bitmap shows the ic_web_off resource, and errorScaleType is
                        // applied only when one is set.
                        val errorScaleType = pic.errorScaleType as ImageView.ScaleType?
                        if (errorScaleType != null) {
                            img.scaleType = errorScaleType
                        }
                        img.setImageResource(R.drawable.ic_web_off)
                    }
                }
            }
            12 -> {
                // Sets the conditional property, or clears it when o() on its c field returns
                // null. prepare runs first, as in the other manager kinds.
                val service = tertiary as ServiceImpl
                val manager = service.manager
                manager.prepare()
                val zzbh = primary as zzah
                val p = zzbh.c.o()
                val meta = secondary as zzr
                if (p == null) {
                    manager.clearConditionalProperty(zzbh, meta)
                } else {
                    manager.setConditionalProperty(zzbh, meta)
                }
            }
            13 -> {
                var ev = primary as zzbh
                val meta = secondary as zzr

                val service = tertiary as ServiceImpl
                val manager = service.manager

                // A _cmp event whose non-empty bundle has _cis equal to "referrer broadcast" or
                // "referrer API" is logged as filtered and replaced by a _cmpx event that keeps
                // the same parameters and remaining fields.
                if ("_cmp" == ev.a) {
                    val p = ev.b
                    if (p != null) {
                        val extras = p.a
                        if (extras.size() != 0) {
                            val eventReferrer = extras.getString("_cis")
                            if ("referrer broadcast" == eventReferrer || "referrer API" == eventReferrer) {
                                manager.logger().verbose.logArg(ev.toString(), "Event has been filtered ")
                                ev = zzbh(
                                    "_cmpx",
                                    p,
                                    ev.c,
                                    ev.d,
                                    ev.e
                                )
                            }
                        }
                    }
                }

                val name = ev.a
                val store = manager.configStore

                val utils = manager.eventUtils
                MeasurementManager.checkInitialized(store)
                val appId = meta.a
                // EES is looked up only for a non-empty appId. An empty or null id, or a cache
                // miss, sends the event unchanged to logEvent in the final else branch.
                val edit: u5? = if (TextUtils.isEmpty(appId)) null else store.eesCache.lookup(appId) as u5?

                if (edit != null) {
                    val state: EventState = edit.c
                    var applied = false
                    try {
                        MeasurementManager.checkInitialized(utils)
                        // The event name is translated through the source and target name tables
                        // first; when translate returns null, the original name is kept.
                        val params = EventUtils.toParamMap(ev.b.r(), true)
                        val newName: String? = EventNames.translate(
                            name,
                            EventNames.sourceNames,
                            EventNames.targetNames
                        )
                        // An i6_2 thrown by the edit leaves applied false, so the event falls back
                        // to being logged unchanged.
                        applied = edit.a(b_2(newName ?: name, ev.d, params))
                    } catch (e: i6_2) {
                        manager.logger().error.logArgs(meta.b, name, "EES error. appId, eventName")
                    }

                    // On this path, events added by the edit are not logged either, because the
                    // method returns before the loop that logs them.
                    if (!applied) {
                        manager.logger().debug.logArg(name, "EES was not applied to event")
                        manager.prepare()
                        manager.logEvent(ev, meta)
                        return
                    }

                    // state.current and state.original are compared with equals. An edited event
                    // is converted back and logged in place of the original; otherwise the
                    // original is logged.
                    if ((state.current as b_2) != (state.original as b_2)) {
                        manager.logger().debug.logArg(name, "EES edited event")

                        MeasurementManager.checkInitialized(utils)
                        val newEvent = EventUtils.toEvent(state.current as b_2)

                        manager.prepare()
                        manager.logEvent(newEvent, meta)
                    } else {
                        manager.prepare()
                        manager.logEvent(ev, meta)
                    }

                    // Events added by the edit are logged after the main event, each converted and
                    // sent separately with the same metadata.
                    if ((state.added as ArrayList<*>).isNotEmpty()) {
                        for (created in state.added as ArrayList<b_2>) {
                            manager.logger().debug.logArg(created.a, "EES logging created event")

                            MeasurementManager.checkInitialized(utils)
                            val newEvent = EventUtils.toEvent(created)

                            manager.prepare()
                            manager.logEvent(newEvent, meta)
                        }
                    }
                } else {
                    manager.logger().debug.logArg(meta.a, "EES not loaded for")
                    manager.prepare()
                    manager.logEvent(ev, meta)
                }
            }
            14 -> {
                // Logs the event for the app named by the String in secondary, instead of going
                // through a zzr.
                val service = tertiary as ServiceImpl
                val manager = service.manager
                manager.prepare()
                manager.logEventForApp(primary as zzbh, secondary as String)
            }
            15 -> {
                val service = tertiary as ServiceImpl
                val manager = service.manager
                manager.prepare()
                // A null from o() clears the user property by its name b; otherwise the whole zzpl
                // is set.
                val zzpl = primary as zzpl
                val p = zzpl.o()
                val meta = secondary as zzr
                if (p == null) {
                    manager.clearUserProperty(zzpl.b, meta)
                } else {
                    manager.setUserProperty(zzpl, meta)
                }
            }
            16 -> {
                // Handles the client's report on a queued upload batch by reading its row first.
                // For upload type 1 it deletes the batch and may promote a linked signal batch.
                // For type 3 it puts the destination into backoff, and for any type other than 1
                // it raises the retry count.
                val service = primary as ServiceImpl
                val zzr = secondary as zzr

                val zzaf = tertiary as zzaf
                val manager = service.manager
                manager.prepare()
                val appId = zzr.a
                // An empty app id throws here, before any database work is done.
                Preconditions.checkNotEmpty(appId)
                val uploadQueuesById = manager.backoffStates
                val handler = manager.worker()
                handler.checkOnThread()
                manager.checkStarted()

                val queueOperations = manager.database
                MeasurementManager.checkInitialized(queueOperations)
                val rowId: Long = zzaf.a
                val creationTimestamp: Long = zzaf.c

                queueOperations.checkOnWorkerThread()
                queueOperations.verifyReady()
                var y3: QueuedBatch? = null
                var cursor: Cursor? = null
                try {
                    // Fetches at most one row by rowId; the column order fixes the indexes 1 to 9
                    // read below.
                    cursor = queueOperations.writableDb().query(
                        "upload_queue",
                        arrayOf(
                            "rowId",
                            "app_id",
                            "measurement_batch",
                            "upload_uri",
                            "upload_headers",
                            "upload_type",
                            "retry_count",
                            "creation_timestamp",
                            "associated_row_id",
                            "last_upload_timestamp"
                        ),
                        "rowId=?",
                        arrayOf(rowId.toString()),
                        null,
                        null,
                        null,
                        "1"
                    )
                    // When no row matches, y3 stays null, and the branch below logs a missing
                    // batch instead of throwing.
                    if (cursor.moveToFirst()) {
                        val string = cursor.getString(1)
                        Preconditions.checkNotEmpty(string)
                        val blob: ByteArray? = cursor.getBlob(2)
                        y3 = queueOperations.createQueuedBatch(
                            string,
                            rowId,
                            blob,
                            cursor.getString(3),
                            cursor.getString(4),
                            cursor.getInt(5),
                            cursor.getInt(6),
                            cursor.getLong(7),
                            cursor.getLong(8),
                            cursor.getLong(9)
                        )
                    }
                } catch (e: SQLiteException) {
                    val host = queueOperations.host as MeasurementHost
                    val logger = host.logger
                    LayerDbViewModel.requireInitialized(logger)
                    // A query failure is logged and also leaves y3 null; the finally closes the
                    // cursor on every path.
                    logger.error.logArgs(rowId, e, "Error to querying MeasurementBatch from upload_queue. rowId")
                } finally {
                    cursor?.close()
                }

                if (y3 == null) {
                    manager.logger().warning.logArgs(appId, rowId, "[sgtm] Queued batch doesn't exist. appId, rowId")
                } else {
                    val destination = y3.destination
                    val uploadType: Int = zzaf.b
                    // Type 1 clears any backoff held for the destination, since the upload went
                    // through, and then deletes the batch.
                    if (uploadType == 1) {
                        if (uploadQueuesById.containsKey(destination)) {
                            uploadQueuesById.remove(destination)
                        }

                        val deleteOperations = manager.database
                        MeasurementManager.checkInitialized(deleteOperations)
                        deleteOperations.deleteQueuedBatch(rowId)

                        manager.logger().debug.logArgs(
                            appId,
                            rowId,
                            "[sgtm] queued batch deleted after successful client upload. appId, rowId"
                        )

                        // zzaf.c is used as the row id of a pending signal batch; a value of zero
                        // or less skips that update.
                        if (creationTimestamp > 0L) {
                            val queueOperations2 = manager.database
                            MeasurementManager.checkInitialized(queueOperations2)
                            val host = queueOperations2.host as MeasurementHost
                            queueOperations2.checkOnWorkerThread()
                            queueOperations2.verifyReady()
                            val values = ContentValues()
                            values.put("upload_type", 1)
                            val logger = host.logger
                            values.put("creation_timestamp", System.currentTimeMillis())
                            try {
                                // The update matches only a row with that id and app id that is
                                // still at upload_type 4, switching it to type 1 and stamping the
                                // current time. An affected-row count other than 1 produces only a
                                // warning.
                                if (queueOperations2.writableDb()
                                        .update(
                                            "upload_queue",
                                            values,
                                            "rowid=? AND app_id=? AND upload_type=?",
                                            arrayOf(
                                                creationTimestamp.toString(),
                                                appId,
                                                4.toString()
                                            )
                                        ) != 1
                                ) {
                                    LayerDbViewModel.requireInitialized(logger)
                                    logger.warning.logArgs(
                                        appId,
                                        creationTimestamp,
                                        "Google Signal pending batch not updated. appId, rowId"
                                    )
                                }
                            } catch (sQLiteException: SQLiteException) {
                                LayerDbViewModel.requireInitialized(logger)
                                logger.error.logFormat(
                                    "Failed to update google Signal pending batch. appid, rowId",
                                    appId,
                                    creationTimestamp,
                                    sQLiteException
                                )
                                // Rethrown after logging, so scheduleUpload is skipped and the
                                // exception leaves run.
                                throw sQLiteException
                            }

                            manager.logger().debug.logArgs(
                                appId,
                                creationTimestamp,
                                "[sgtm] queued Google Signal batch updated. appId, signalRowId"
                            )
                            // Reached only when the signal batch update did not throw.
                            manager.scheduleUpload(appId)
                        }
                    } else {
                        if (uploadType == 3) {
                            var sgtmServerState = uploadQueuesById[destination] as BackoffState?
                            if (sgtmServerState == null) {
                                sgtmServerState = BackoffState(manager)
                                uploadQueuesById[destination] = sgtmServerState
                            } else {
                                sgtmServerState.attempts++
                                sgtmServerState.nextRetryTime = sgtmServerState.computeNextRetryTime()
                            }

                            val currentTime = System.currentTimeMillis()
                            val nextRetryInMillis = sgtmServerState.nextRetryTime - currentTime

                            // Integer division truncates: 45500 ms remaining logs as 45 seconds,
                            // and a retry time already in the past gives zero or a negative value.
                            val nextRetryInSeconds: Long = nextRetryInMillis / 1000L
                            manager.logger().debug.logFormat(
                                "[sgtm] Putting sGTM server in backoff mode. appId, destination, nextRetryInSeconds",
                                appId,
                                destination,
                                nextRetryInSeconds
                            )
                        }

                        val retryOperations = manager.database
                        MeasurementManager.checkInitialized(retryOperations)
                        val retryRowId = zzaf.a
                        // The retry count is raised for every type other than 1, not just for type
                        // 3, using the same row id that was queried.
                        retryOperations.incrementRetryCount(retryRowId)

                        manager.logger().debug.logArgs(
                            appId,
                            retryRowId,
                            "[sgtm] increased batch retry count after failed client upload. appId, rowId"
                        )
                    }
                }
            }
            17 -> {
                // Does the same lookup as fetchAppInstanceId, but stores the result in the shared
                // reference while holding its lock. notify then wakes a thread waiting on that
                // reference once the work ends, whether it ended normally or with an exception.
                val atomic = primary as AtomicReference<Any?>
                synchronized(atomic) {
                    try {
                        try {
                            val client = tertiary as ServiceClient
                            val host = client.host as MeasurementHost
                            val config = host.config
                            LayerDbViewModel.requireInitialized(config)
                            if (!config.consentSettings().isGranted(ConsentType.ANALYTICS_STORAGE)) {
                                val logger = host.logger
                                LayerDbViewModel.requireInitialized(logger)
                                logger.info.log("Analytics storage consent denied; will not get app instance id")
                                val state = (client.host as MeasurementHost).instanceState
                                LayerDbViewModel.requireInitialized(state)
                                state.cachedInstanceId.set(null)
                                val storedConfig = host.config
                                LayerDbViewModel.requireInitialized(storedConfig)
                                storedConfig.appInstanceId.update(null)
                                // Denied consent stores null. A missing service or a
                                // RemoteException leaves the reference holding whatever value it
                                // had before.
                                atomic.set(null)
                            } else {
                                val queueOperations2 = client.service
                                if (queueOperations2 == null) {
                                    val logger = host.logger
                                    LayerDbViewModel.requireInitialized(logger)
                                    logger.error.log("Failed to get app instance id")
                                } else {
                                    atomic.set(queueOperations2.getAppInstanceId(secondary as zzr))
                                    // The id is read back from the reference, and the cached and
                                    // stored copies are updated only when it is non-null.
                                    val id = atomic.get() as String?
                                    if (id != null) {
                                        val state = (client.host as MeasurementHost).instanceState
                                        LayerDbViewModel.requireInitialized(state)
                                        state.cachedInstanceId.set(id)
                                        val storedConfig = host.config
                                        LayerDbViewModel.requireInitialized(storedConfig)
                                        storedConfig.appInstanceId.update(id)
                                    }
                                    client.afterServiceCall()
                                }
                            }
                        } catch (e: RemoteException) {
                            val host = (tertiary as ServiceClient).host as MeasurementHost
                            val logger = host.logger
                            LayerDbViewModel.requireInitialized(logger)
                            logger.error.logArg(e, "Failed to get app instance id")
                        }
                    } catch (e: Throwable) {
                        (atomic as java.lang.Object).notify()
                        // notify runs before the rethrow, so a waiter is woken even when an
                        // unexpected error escapes the lookup.
                        throw e
                    }
                    (atomic as java.lang.Object).notify()
                }
            }
            18 -> {
                // Unlike kind 17, kind 18 delivers its result through a callback instead of a
                // shared reference, and nothing is synchronized.
                fetchAppInstanceId()
            }
            19 -> {
                // Reports a batch upload status to the bound service. With no service the status
                // is dropped and only logged, and a RemoteException is logged together with the
                // row id zzaf1.a.
                val queueOperations = primary as ServiceClient
                val zzac = secondary as zzr
                val zzaf1 = tertiary as zzaf
                val host = queueOperations.host as MeasurementHost
                val service = queueOperations.service
                val logger = host.logger
                if (service == null) {
                    LayerDbViewModel.requireInitialized(logger)
                    logger.error.log("[sgtm] Discarding data. Failed to update batch upload status.")
                } else {
                    try {
                        service.updateUploadStatus(zzac, zzaf1)
                        queueOperations.afterServiceCall()
                    } catch (remoteException: RemoteException) {
                        LayerDbViewModel.requireInitialized(logger)
                        logger.error.logArgs(
                            zzaf1.a,
                            remoteException,
                            "[sgtm] Failed to update batch upload status, rowId, exception"
                        )
                    }
                }
            }
            else -> {
                // Every kind outside 0 to 19 lands here and ends a job. The runner's service must
                // implement JobCallback, or the cast fails before finishJob is reached.
                val jobService = primary as JobRunner
                val handler = secondary as Logger
                val jp = tertiary as JobParameters
                handler.debug.log("AppMeasurementJobService processed last upload request.")
                val context = jobService.service as Service
                (context as JobCallback).finishJob(jp)
            }
        }
    }

    /**
     * For kind 3, prints the wrapped t9_2 as propagating=[...]; every other kind uses the default
     * Object text.
     */
    override fun toString(): String {
        if (kind != 3) {
            return super.toString()
        }
        val task = tertiary as t9_2
        return "propagating=[" + task + "]"
    }
}
