/*
 * Continuation for the owner's suspending emit call. On resumption it stores the result, ORs in
 * the sign bit of label so label turns negative while its lower bits keep the saved step, and
 * calls emit again with itself.
 */
package app.export6;

import app.dispatch.SuspendDispatcher;

import continuations.ContinuationBase;

import coroutines.Continuation2;

public final class ExportContinuation extends ContinuationBase {
    public Object result;
    public int label;

    public final SuspendDispatcher owner;
    public ExportContinuation(SuspendDispatcher dispatcher, Continuation2 continuation2) {
        super(continuation2);
        this.owner = dispatcher;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.owner.emit(null, this);
    }
}
