package app.coroutines2;

import y40.c_2;

/**
 * Continuation for RequestSubmitter.submitRequest; holds the resume value and label between
 * suspensions.
 */
public final class ExecuteContinuation extends c_2 {
	public Object result;
	public int label;
	public final RequestSubmitter owner;

	public ExecuteContinuation(RequestSubmitter owner, c_2 continuation) {
		super(continuation);
		this.owner = owner;
	}

	@Override
	public final Object invokeSuspend(Object result) {
		this.result = result;
		// Sets the sign bit so the re-entered method sees a resumption, not a fresh call.
		this.label |= Integer.MIN_VALUE;
		return this.owner.submitRequest(null, this);
	}
}
