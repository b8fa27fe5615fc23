/*
 * Carries the state of a suspended LifecycleAwait.await call: the saved owner, state reference,
 * resume value and step label. When resumed it stores the result, flags the label and calls await
 * again with itself.
 */
package app.lifecycle

import androidx.lifecycle.z_2
import kotlin.coroutines.Continuation
import coroutineimpl.ContinuationImpl
import lifecycleext.LifecycleAwait

/** Continuation for [LifecycleAwait.await]. */
class LifecycleSuspendContinuation(
	completion: Continuation<Any?>
) : ContinuationImpl(completion) {
	@JvmField
	var lifecycleOwner: z_2? = null
	@JvmField
	var stateRef: kotlin.jvm.internal.z_2? = null
	@JvmField
	var result: Any? = null
	@JvmField
	var label: Int = 0

	override fun invokeSuspend(result: Any?): Any? {
		this.result = result
		label = label or Int.MIN_VALUE
		return LifecycleAwait.await(null, this)
	}
}
