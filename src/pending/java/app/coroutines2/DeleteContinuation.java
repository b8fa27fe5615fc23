/*
 * Resumable frame bound to a ToleranceStatusMapper. On resume it saves the incoming value and
 * calls the owner's invokeSuspend again, passing null and itself.
 */
package app.coroutines2;

import app.gis.actions.ToleranceStatusMapper;

public final class DeleteContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
	public Object result;
	public int label;
	public final ToleranceStatusMapper owner;

	public DeleteContinuation(ToleranceStatusMapper owner, kotlin.coroutines.Continuation continuation) {
		super(continuation);
		this.owner = owner;
	}

	@Override
	public final Object invokeSuspend(Object result) {
		this.result = result;
		// Sets the top bit of label and keeps the lower bits.
		this.label |= Integer.MIN_VALUE;
		return this.owner.invokeSuspend(null, this);
	}
}
