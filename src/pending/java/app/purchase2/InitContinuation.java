/*
 * Resumable frame for PurchaseRepository. When resumed, it records the value, sets the sign bit of
 * label, and re-enters doStepLoadingItems2 with the owner and this frame.
 */
package app.purchase2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class InitContinuation extends ContinuationImpl {

	public Object result;
	public int label;
	public final PurchaseRepository owner;

	public InitContinuation(PurchaseRepository owner, ContinuationImpl continuation) {
		super(continuation);
		this.owner = owner;
	}

	@Override
	public final Object invokeSuspend(Object result) {
		this.result = result;
		this.label |= Integer.MIN_VALUE;
		return PurchaseRepository.doStepLoadingItems2(this.owner, this);
	}

}
