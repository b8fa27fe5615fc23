package app.reflect

import android.os.Handler
import android.os.Looper
import app.toast.ToastCallback

/**
 * Runs [callback] on the main thread once [delay] ms have passed without a newer call, with the
 * value of the last call: a burst of calls makes one run.
 */
open class ReflectedMethod<T>(
    private val delay: Long,
    @JvmField val callback: (T) -> Any?,
) {

    private val handler = Handler(Looper.getMainLooper(), ToastCallback(this, MSG_CALL))

    /** Schedule a run with [value]; a run still pending is replaced. */
    fun call(value: T) {
        handler.removeMessages(MSG_CALL)
        handler.sendMessageDelayed(handler.obtainMessage(MSG_CALL, value), delay)
    }

    fun send(value: T) = call(value)

    operator fun invoke(value: T) = call(value)

    fun emit(value: T) = call(value)

    fun trigger(value: T) = call(value)

    fun schedule(value: T) = call(value)

    private companion object {
        /** The message that ToastCallback runs the callback for. */
        const val MSG_CALL = 1
    }
}
