/*
 * Resumable frame for a RequestSubmitter. When resumed, it stores the value and calls
 * submitRequest with a null first argument and this frame.
 */
package app.coroutines2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ExecuteContinuation extends ContinuationImpl {
	public Object result;
	public int label;
	public final RequestSubmitter owner;

	public ExecuteContinuation(RequestSubmitter owner, ContinuationImpl continuation) {
		super(continuation);
		this.owner = owner;
	}

	@Override
	public final Object invokeSuspend(Object result) {
		this.result = result;
		// Sets only the sign bit of label, leaving the other bits as they were.
		this.label |= Integer.MIN_VALUE;
		return this.owner.submitRequest(null, this);
	}
}
