@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.dispatch

import app.pointer.PointerScope
import app.selection.DragObserver
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

// Continuation of stepDispatch: keeps its locals across suspension; the sign bit of the label marks a resumed call.
class StepContinuation(completion: Continuation<Any?>?) : ContinuationImpl(completion) {
    @JvmField
    var local0: PointerScope? = null

    @JvmField
    var local1: DragObserver? = null

    @JvmField
    var captured: kotlin.jvm.internal.y_2? = null

    @JvmField
    var password: Long = 0L

    @JvmField
    var encKey: Any? = null

    @JvmField
    var intentData: Int = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        // The resumed result is kept in encKey and the label's sign bit is set before stepDispatch
        // is re-entered with this continuation.
        encKey = result
        intentData = intentData or Int.MIN_VALUE
        return stepDispatch(null, null, null, 0, this)
    }
}
