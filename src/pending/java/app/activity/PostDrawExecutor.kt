package app.activity

import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.view.ViewTreeObserver
import androidx.activity.ComponentActivity
import app.dispatch2.DeferredTask
import java.util.concurrent.Executor

/**
 * This class serves to wait for a draw call and then execute the execute call.
 */
internal class PostDrawExecutor(private val activity: ComponentActivity) : ViewTreeObserver.OnDrawListener,
    Runnable, Executor {
    /**
     * The *Runnable* to be executed after the next draw.
     */
    private var pendingRunnable: Runnable? = null

    /**
     * `true`, if the draw listener is registered.
     */
    private var drawPending: Boolean = false

    /**
     * The deadline is fixed 10 seconds after construction. After it passes, a draw with nothing
     * pending unregisters the listener.
     */
    private val deadline = SystemClock.uptimeMillis() + 10000

    /**
     * Register the draw listener if that was not already done.
     *
     * @param view The view where a draw must happen.
     */
    fun registerDrawListener(view: View) {
        // The guard keeps the listener from being added twice for repeated calls.
        if (!drawPending) {
            drawPending = true
            view.viewTreeObserver.addOnDrawListener(this)
        }
    }

    /**
     * Stores the runnable to run after the next draw and makes the
     * decoration's View draw again.
     *
     * @param target
     * the [Runnable] with the logic to execute on the next
     * onDraw call of this Executor
     */
    override fun execute(target: Runnable) {
        // A second call before the next draw replaces the earlier runnable, which then never runs.
        pendingRunnable = target
        val view = activity.window.decorView
        if (drawPending) {
            // invalidate is allowed only on the main thread, so other threads use postInvalidate.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                view.invalidate()
            } else {
                view.postInvalidate()
            }
        } else {
            // listener not registered yet, continue on the next animation frame
            view.postOnAnimation(DeferredTask(this, 5))
        }
    }

    /**
     * The traversal listener is called after the next draw pass for the View
     * tree.
     */
    override fun onDraw() {
        // check if runnable is pending
        val tempTarget = pendingRunnable
        if (tempTarget != null) {
            tempTarget.run()
            pendingRunnable = null
            // read under the reporter's lock, shared with its writer
            val safeCheck = activity.fullyDrawnReporter.isFullyDrawnReported
            if (safeCheck) {
                drawPending = false
                // The listener is removed in a posted [run] because ViewTreeObserver refuses to
                // remove an OnDrawListener while onDraw is dispatching.
                activity.window.decorView.post(this)
            }
        } else {
            if (SystemClock.uptimeMillis() > deadline) {
                drawPending = false
                activity.window.decorView.post(this)
            }
        }
    }

    /**
     * This [Runnable] is posted and executes after the drawing traversal
     * to remove the draw listener.
     */
    override fun run() {
        // draw finalized, remove listener
        activity.window.decorView.viewTreeObserver.removeOnDrawListener(this)
    }
}
