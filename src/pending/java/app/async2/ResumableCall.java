/*
 * Continuation object for a suspending dispatch call; on resume it stores the result, sets the
 * sign bit of label and re-enters DispatchHelper.dispatch with itself.
 */
package app.async2;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import input.CoroutineOwner;
import input.DispatcherKind;

public final class ResumableCall extends ContinuationImpl {
    public CoroutineOwner source;
    public DispatcherKind target;
    public Object result;
    public int label;

    public ResumableCall(Continuation completion) {
        super(completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return DispatchHelper.dispatch(null, null, this);
    }
}
