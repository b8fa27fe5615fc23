/*
 * Resumes the owner's suspending invokeSuspend: it stores the value it was resumed with, sets the
 * sign bit of label, then passes itself back so the owner reads both from this continuation.
 */
package app.tolerance;

import app.ntrip2.ValidationFlow;

public final class LoadContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
	public Object result;
	public int label;
	public final ValidationFlow owner;

	public LoadContinuation(ValidationFlow validationFlow, kotlin.coroutines.Continuation continuation) {
		super(continuation);
		this.owner = validationFlow;
	}

	@Override
	public final Object invokeSuspend(Object object) {
		this.result = object;
		this.label |= Integer.MIN_VALUE;
		return this.owner.invokeSuspend(null,  this);
	}
}
