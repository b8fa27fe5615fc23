/*
 * Bundles eight suspend bodies in one class: adapter shutdown and unbinding, repeated tap
 * detection, a scroll run at input-blocking priority, background work with stop detection, a
 * network image fetch through a cache snapshot, chained preference migrations, a channel consumer
 * that skips to newer elements, and a mutually exclusive mutation. Each constructor stores its
 * arguments in the same untyped slots under a fixed or given case index. [invoke] then picks the
 * body by that index, and the body casts the slots back to the types it expects. The argument
 * passed to [invoke] is, depending on the case, a coroutine scope, a network response, preference
 * data, or unused.
 */
package app.adapter

import android.content.Context
import android.content.ServiceConnection
import android.content.SharedPreferences
import bodies.readBuffer
import cache.CacheSnapshot
import com.dradenia.kmp.logger.Logger
import com.dradenia.kmp.logger.LoggerDefault
import concurrent.await
import executor.TaskExecutor
import fetchresult.SourceFetchResult
import gesture.GestureState
import gesture.PointerScope
import gesture.PressScope
import gesture.TapGestureLambda
import gesture.repeatGestures
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicInteger
import kotlin.coroutines.Continuation
import kotlin.jvm.internal.Ref
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout
import app.logging4.LogCategories
import mutation.ItemState
import mutation.Mutation
import mutation.MutationMutex
import mutation.MutationPriority
import mutation.MutationTarget
import network.NetworkImageFetcher
import app.result.base.NetworkResponse
import prefs.PreferencesMigration
import prefs.PreferencesView
import priority.ScrollPriority
import progress.WorkProgress
import scroll.ScrollAnimation
import scroll.ScrollBlockLambda
import scroll.ScrollCommand
import scroll.ScrollRequest
import service.ServiceClient
import source.BufferImageSource
import coil3.decode.DataSource
import state.ValueHolder
import stopping.StopException
import stopping.StopTags
import tasks.IndexedTaskLambda
import tasks.ScopedTaskLambda
import work.BackgroundWorker
import work.WorkLog
import work.WorkResult

/**
 * Several suspend lambdas sharing one class; [caseIndex] selects the body that runs.
 */
class SuspendTaskLambda private constructor(
    private val caseIndex: Int,
    private var context: Any?,
    private var connection: Any?,
    private var items: Any?,
    private var options: Any?,
    private var adapter: Any?,
) {

    /**
     * Set only by the scroll constructor, where it holds the ScrollCommand that case 2 reads back.
     */
    private var savedValue: Any? = null

    /**
     * Fixes the case index to 2 and spreads the scroll arguments over the shared slots; the
     * continuation is accepted but not stored.
     */
    constructor(
        gestureState: GestureState?,
        animation: ScrollAnimation?,
        cmd: ScrollCommand?,
        tap: ScrollRequest?,
        targets: List<*>?,
        continuation: Continuation<*>?,
        target: MutationTarget?,
    ) : this(
        caseIndex = 2,
        context = animation,
        connection = tap,
        items = targets,
        options = target,
        adapter = gestureState,
    ) {
        savedValue = cmd
    }

    /**
     * Generic five-slot constructor: the fifth argument goes to context and the first to
     * connection, so callers must match the slot order the chosen case reads.
     */
    constructor(
        first: Any?,
        second: Any?,
        third: Any?,
        fourth: Any?,
        fifth: Any?,
        continuation: Continuation<*>?,
        index: Int,
    ) : this(
        caseIndex = index,
        context = fifth,
        connection = first,
        items = second,
        options = third,
        adapter = fourth,
    )

    /**
     * Four-slot variant that leaves connection null, as in cases where connection is never read.
     */
    constructor(
        first: Any?,
        second: Any?,
        third: Any?,
        fourth: Any?,
        continuation: Continuation<*>?,
        index: Int,
    ) : this(
        caseIndex = index,
        context = fourth,
        connection = null,
        items = first,
        options = second,
        adapter = third,
    )

    /**
     * Two-slot variant: the first argument lands in adapter and the second in context; every other
     * slot stays null.
     */
    constructor(
        first: Any?,
        second: Any?,
        continuation: Continuation<*>?,
        index: Int,
    ) : this(
        caseIndex = index,
        context = second,
        connection = null,
        items = null,
        options = null,
        adapter = first,
    )

    /**
     * Fixes the case index to 3 for background work, putting the worker in options, progress in
     * adapter and the executor in context.
     */
    constructor(
        worker: BackgroundWorker?,
        progress: WorkProgress?,
        executor: TaskExecutor?,
        continuation: Continuation<*>?,
    ) : this(
        caseIndex = 3,
        context = executor,
        connection = null,
        items = null,
        options = worker,
        adapter = progress,
    )

    /**
     * Any index outside 0 to 6 falls through to the mutation body, so unknown indices run that
     * body instead of failing.
     */
    suspend operator fun invoke(result: Any?): Any? {

        return when (caseIndex) {
            0 -> invokeSuspend1(result)
            1 -> invokeSuspend2(result)
            2 -> invokeSuspend3(result)
            3 -> invokeSuspend4(result)
            4 -> invokeSuspend5(result)
            5 -> invokeSuspend6(result)
            6 -> invokeSuspend7(result)
            else -> invokeSuspend8(result)
        }
    }

    private suspend fun invokeSuspend1(result: Any?): Any? {
        try {
            // The shutdown call gets 2000 ms. A timeout or any other failure is caught here, so
            // unbinding below still runs.
            withTimeout(
                2000L.toDuration(DurationUnit.MILLISECONDS),
                AdapterShutdownLambda(items as ServiceClient?, options as String?, null, 0),
            )
        } catch (e: Throwable) {
            val category = LogCategories.adapter
            val serviceAdapter = adapter as ServiceAdapter
            // The warning is written only when the adapter category's minimum priority value is 5
            // or less.
            if (category.minPriority.value <= 5) {
                (Logger.logger ?: LoggerDefault).logWarning(
                    Logger.buildTag(category, null),
                    "Adapter ${serviceAdapter.descriptor.name}: shutdown() failed / timed out",
                    e,
                )
            }
        }
        // Unbinding happens only when a connection was stored, and any exception from
        // unbindService is swallowed so the body always returns Unit.
        val serviceConnection = connection as ServiceConnection?
        if (serviceConnection != null) {
            try {
                (context as Context).unbindService(serviceConnection)
            } catch (e: Throwable) {
                // unbinding errors are ignored
            }
        }
        return Unit
    }

    private suspend fun invokeSuspend2(result: Any?): Any? {
        val inputScope = connection as PointerScope
        // The press scope wraps the same pointer scope, and the tap lambda receives it together
        // with the four callbacks taken from the slots.
        val pressScope = PressScope(inputScope)
        repeatGestures(
            inputScope,
            TapGestureLambda(
                result as CoroutineScope?,
                pressScope,
                items as Function1<*, *>?,
                options as Function1<*, *>?,
                adapter as Function3<*, *, *, *>?,
                context as Function1<*, *>?,
                null,
            ),
        )
        return Unit
    }

    private suspend fun invokeSuspend3(result: Any?): Any? {
        val cmd = savedValue as ScrollCommand
        // PreventUserInput priority keeps user drags from interrupting this scroll while the block
        // lambda runs.
        val tap = connection as ScrollRequest?
        cmd.scrollable.scroll(
            ScrollPriority.PreventUserInput,
            ScrollBlockLambda(
                adapter as GestureState?,
                context as ScrollAnimation?,
                cmd,
                tap,
                items as List<*>?,
                null,
                options as MutationTarget?,
            ),
        )
        return Unit
    }

    private suspend fun invokeSuspend4(result: Any?): Any? {
        val task = options as BackgroundWorker
        // -256 means the work has not been stopped
        val current = AtomicInteger(-256)
        // The worker is started before the watcher is launched, so the watcher receives a live
        // future.
        val future = task.startWork()
        // The launched lambda shares the same AtomicInteger and future, which is how a stop reason
        // recorded elsewhere becomes visible here.
        val job = (result as CoroutineScope).launch(
            block = ScopedTaskLambda(adapter as WorkProgress?, context as TaskExecutor?, current, future, null, 8),
        )
        try {
            return await(future) as WorkResult
        } catch (e: CancellationException) {
            // debug logging of the worker class; no message is emitted
            StopTags.TAG
            WorkLog.get()
            task.javaClass.toString()
            // A cancellation becomes a StopException only if the future was cancelled and the
            // counter moved off -256. For example, if the counter was set to 3 and the future
            // cancelled, StopException(3) is thrown; if it was still -256, the original
            // cancellation is rethrown.
            val stopped = current.get() != -256
            if (future.isCancelled && stopped) {
                throw StopException(current.get())
            }
            throw e
        } catch (e: Throwable) {
            // debug logging of the worker class; no message is emitted
            StopTags.TAG
            WorkLog.get()
            task.javaClass.toString()
            throw e
        } finally {
            // The watcher job is cancelled on success, failure and cancellation alike, so it never
            // outlives the awaited work.
            job.cancel(null)
        }
    }

    private suspend fun invokeSuspend5(result: Any?): Any? {
        @Suppress("UNCHECKED_CAST")
        val cacheResponse = adapter as Ref.ObjectRef<NetworkResponse?>
        @Suppress("UNCHECKED_CAST")
        val snapshot = items as Ref.ObjectRef<CacheSnapshot?>
        val fetcher = options as NetworkImageFetcher
        val response = result as NetworkResponse
        // The refs are shared with the caller, so replacing their elements here also updates the
        // snapshot and cached response the caller sees.
        snapshot.element = NetworkImageFetcher.writeToCache(fetcher, snapshot.element, cacheResponse.element, response)
        // The response is checked after the cache write, so a rejected response has still passed
        // through writeToCache.
        NetworkImageFetcher.checkResponse(response)
        if (snapshot.element != null) {
            // When a snapshot exists, both the returned source and the MIME type come from the
            // snapshot's cached response rather than the live one.
            cacheResponse.element = fetcher.toCachedResponse(snapshot.element!!)
            val source = fetcher.toImageSource(snapshot.element!!)
            return SourceFetchResult(
                source,
                NetworkImageFetcher.mimeTypeOf(fetcher.url, cacheResponse.element?.headers?.contentType()),
                DataSource.NETWORK,
            )
        }

        // no snapshot could be written, so the body is read directly
        val body = response.body ?: error("body == null")
        val buffer = readBuffer(body)
        // An empty body produces null instead of a result with no bytes.
        if (buffer.size > 0L) {
            return SourceFetchResult(
                BufferImageSource(buffer, fetcher.fileSystem(), null),
                NetworkImageFetcher.mimeTypeOf(fetcher.url, response.headers.contentType()),
                DataSource.NETWORK,
            )
        }
        return null
    }

    private suspend fun invokeSuspend6(result: Any?): Any? {
        // Migrations run in list order, and each applied one receives the previous output. For
        // example, with three migrations where the second declines, the result is m3(m1(input))
        // and two cleanup tasks are queued.
        var data = result
        @Suppress("UNCHECKED_CAST")
        val cleanUps = context as ArrayList<Any?>
        for (item in adapter as List<*>) {
            val migration = item as PreferencesMigration
            if (migration.shouldMigrate(data)) {
                // The cleanup task is queued before migrate runs, so it is already recorded for
                // this migration even if migrate throws.
                cleanUps.add(IndexedTaskLambda(4, migration, null))
                data = migration.migrate.invoke(
                    PreferencesView(migration.sharedPrefs.value as SharedPreferences, migration.keySet),
                    data,
                )
            }
        }
        return data
    }

    private suspend fun invokeSuspend7(result: Any?): Any? {
        val channel = items as ReceiveChannel<*>
        val scope = result as CoroutineScope
        val iterator = channel.iterator()
        while (iterator.hasNext()) {
            // Only one extra element is taken per round, not the whole backlog. With a, b and c
            // queued, the first launch gets b (a is dropped) and the second gets c.
            val next = iterator.next()
            // prefer the most recent pending element
            val latest = channel.tryReceive().getOrNull()
            val value = latest ?: next
            // Each chosen value starts its own coroutine in the given scope, so handlers for
            // successive values can run concurrently.
            scope.launch(
                block = ScopedTaskLambda(value, options as ItemState?, adapter as ValueHolder?, context as ValueHolder?, null, 20),
            )
        }
        return Unit
    }

    private suspend fun invokeSuspend8(result: Any?): Any? {
        val mutex = adapter as MutationMutex
        // The mutation is tied to the calling scope's Job, so a later mutation can cancel this
        // whole coroutine.
        val mutation = Mutation((result as CoroutineScope).coroutineContext[Job]!!)
        val current = mutex.currentMutation

        while (true) {
            val previous = current.get()
            if (previous != null && MutationPriority.Default.compareTo(MutationPriority.Default) < 0) {
                throw CancellationException("Current mutation had a higher priority")
            }
            // The compare-and-set retries the loop if another mutation was installed between the
            // read and the write; the displaced one is then cancelled.
            if (current.compareAndSet(previous, mutation)) {
                if (previous != null) {
                    previous.job.cancel(androidx.lifecycle.s("Mutation interrupted", 1))
                }
                break
            }
        }

        // The lock makes a new block wait until the cancelled predecessor's block has released it,
        // so two blocks never run at once.
        val lock = mutex.lock
        lock.lock()
        try {
            try {
                @Suppress("UNCHECKED_CAST")
                return (context as suspend () -> Any?).invoke()
            } finally {
                // clear the current mutation unless another one has replaced it
                while (!current.compareAndSet(mutation, null) && current.get() == mutation) {
                }
            }
        } finally {
            lock.unlock(null)
        }
    }
}
