/*
 * Resumable frame for ProductRepository. When resumed, it stores the value, sets the sign bit of
 * label, and calls downloadProducts2 again with this frame. The handle field is not assigned here.
 */
package app.store2;

import app.state.Handle;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SyncContinuation extends ContinuationImpl {
	public Handle handle;
	public Object result;
	public int label;
	public final ProductRepository owner;

	public SyncContinuation(ProductRepository owner, ContinuationImpl continuation) {
		super(continuation);
		this.owner = owner;
	}

	@Override
	public final Object invokeSuspend(Object result) {
		this.result = result;
		this.label |= Integer.MIN_VALUE;
		return owner.downloadProducts2(this);
	}
}
