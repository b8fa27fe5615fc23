package app.threads

import android.os.Looper
import jobs.Jobs
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/** True when the calling thread is the main (UI) thread. */
val isMainThread: Boolean
    get() = Looper.myLooper() == Looper.getMainLooper()

/** Runs [block] off the calling thread on [dispatcher], in the application's background scope. */
fun runOnBgThread2(dispatcher: CoroutineDispatcher, block: () -> Unit): Job =
    Jobs.scope.launch(dispatcher) { block() }
