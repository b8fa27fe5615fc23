package app.async

import com.google.common.util.concurrent.Futures
import com.google.common.util.concurrent.ListenableFuture
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.suspendCancellableCoroutine
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.Test
import java.io.IOException

class FutureCompletionRunnableTest {

    private fun await(future: ListenableFuture<*>): Any? = runBlocking {
        suspendCancellableCoroutine<Any?> { FutureCompletionRunnable(future, it, 0).run() }
    }

    /**
     * Awaiting a future (mode 0, as the file helpers use it) resumes with its value, with the
     * cause of its failure rather than the ExecutionException, and cancels on a cancelled future.
     */
    @Test
    fun resumesWithValueCauseOrCancellation() {
        assertEquals("done", await(Futures.immediateFuture("done")))

        try {
            await(Futures.immediateFailedFuture<Any>(IOException("no disk")))
            fail()
        } catch (e: IOException) {
            assertEquals("no disk", e.message)
        }

        try {
            await(Futures.immediateCancelledFuture<Any>())
            fail()
        } catch (e: CancellationException) {
        }
    }
}
