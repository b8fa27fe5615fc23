package app.compass2

import android.os.Handler
import android.os.HandlerThread
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob

/**
 * The app's single background worker: its own looper thread, a coroutine job for the work it
 * runs and the queue of tasks still waiting. One instance at a time lives in [instance], created
 * and cleared under [lock].
 */
class BackgroundWorker {

    /** Looper thread the worker runs its tasks on; started on creation. */
    @JvmField
    val thread: HandlerThread = HandlerThread("BackgroundWorker").apply { start() }

    /** Handler posting to [thread]. */
    @JvmField
    val handler: Handler = Handler(thread.looper)

    /** Parent job of the coroutines the worker runs. */
    @JvmField
    val job: Job = SupervisorJob()

    /** Tasks waiting to run; read and changed under [lock]. */
    @JvmField
    val tasks: MutableList<Runnable> = ArrayList()

    /** Drops every message and task still posted to [thread]. */
    fun shutdown() {
        handler.removeCallbacksAndMessages(null)
    }

    companion object {
        /** Guards [instance] and [tasks]. */
        @JvmField
        val lock = Any()

        /** The current worker, or null when none is running. */
        @JvmField
        @Volatile
        var instance: BackgroundWorker? = null
    }
}
