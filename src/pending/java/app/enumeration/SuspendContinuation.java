/*
 * Stores the resume point and value for a suspended SuspendDispatcher.emit call. When resumed,
 * invokeSuspend saves the incoming result, sets the high bit of label, and calls emit again with
 * null and this continuation, returning whatever emit returns.
 */
package app.enumeration;

import app.coroutines.Continuation2;
import app.coroutines.jvm.ContinuationBase;
import app.dispatch.SuspendDispatcher;

public final class SuspendContinuation extends ContinuationBase {
    public int label;
    public Object result;

    public final SuspendDispatcher owner;

    public SuspendContinuation(SuspendDispatcher suspendDispatcher, Continuation2 continuation) {
        super(continuation);
        this.owner = suspendDispatcher;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // mark the call as resumed from suspension
        this.label |= Integer.MIN_VALUE;
        return this.owner.emit(null, this);
    }
}
