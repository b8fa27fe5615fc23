/*
 * Bridges a ListenableFuture into a suspended coroutine: run reads the future's outcome and
 * resumes the CancellableContinuation with the value or the failure cause, or cancels it when the
 * future was cancelled. Both mode branches keep blocking through thread interrupts and leave the
 * interrupt status set afterwards; they differ in how they wait.
 */
package app.async

import com.google.common.util.concurrent.Uninterruptibles
import com.google.common.util.concurrent.ListenableFuture
import kotlinx.coroutines.CancellableContinuation
import java.util.concurrent.ExecutionException

class FutureCompletionRunnable(@JvmField val future: ListenableFuture<*>, @JvmField val callback: CancellableContinuation<Any?>, @JvmField val mode: Int) : Runnable {
    override fun run() {
        when (mode) {
            0 -> {
                // A cancelled future cancels the continuation with a null cause instead of reading
                // a value.
                if (future.isCancelled) {
                    callback.cancel(null)
                } else {
                    try {
                        // getUninterruptibly keeps waiting through interrupts and re-asserts the
                        // interrupt flag before returning.
                        callback.resumeWith(Result.success(Uninterruptibles.getUninterruptibly(future)))
                    } catch (e: ExecutionException) {
                        // The wrapper is unwrapped so the continuation fails with the future's own
                        // exception.
                        val cause = e.cause!!
                        callback.resumeWith(Result.failure(cause))
                    }
                }
            }
            else -> {
                if (future.isCancelled) {
                    callback.cancel(null)
                } else {
                    // An interrupt is remembered and get is retried, and the flag is restored on
                    // every exit path.
                    var wasInterrupted = false
                    while (true) {
                        try {
                            val result = future.get()
                            if (wasInterrupted) {
                                Thread.currentThread().interrupt()
                            }
                            callback.resumeWith(Result.success(result))
                            return
                        } catch (e: InterruptedException) {
                            wasInterrupted = true
                        } catch (e: ExecutionException) {
                            if (wasInterrupted) {
                                Thread.currentThread().interrupt()
                            }
                            val cause = e.cause!!
                            callback.resumeWith(Result.failure(cause))
                            return
                        } catch (e: Throwable) {
                            if (wasInterrupted) {
                                Thread.currentThread().interrupt()
                            }
                            throw e
                        }
                    }
                }
            }
        }
    }

}
