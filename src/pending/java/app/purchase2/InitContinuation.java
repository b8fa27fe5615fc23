package app.purchase2;

import y40.c_2;

/**
 * Continuation for doStepLoadingItems2; holds the resume value and label.
 */
public final class InitContinuation extends c_2 {

	public Object result;
	public int label;
	public final PurchaseRepository owner;

	public InitContinuation(PurchaseRepository owner, c_2 continuation) {
		super(continuation);
		this.owner = owner;
	}

	@Override
	public final Object invokeSuspend(Object result) {
		this.result = result;
		// Sets the sign bit so the re-entered step sees a resumption, not a fresh call.
		this.label |= Integer.MIN_VALUE;
		return PurchaseRepository.doStepLoadingItems2(this.owner, this);
	}

}
