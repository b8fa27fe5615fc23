/*
 * Resumption record for a suspending call in ToleranceStatusMapper: it keeps the incoming result
 * and re-enters that method with itself.
 */
package app.gnss2;

import app.gis.actions.ToleranceStatusMapper;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RepositoryContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    public final /* synthetic */ ToleranceStatusMapper this$0;

    public RepositoryContinuation(ToleranceStatusMapper toleranceStatusMapper, Continuation continuation2) {
        super(continuation2);
        this.this$0 = toleranceStatusMapper;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // OR with Integer.MIN_VALUE sets only the top bit, so a label of 1 becomes 0x80000001
        // while the low bits stay unchanged.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.invokeSuspend(null, this);
    }
}
