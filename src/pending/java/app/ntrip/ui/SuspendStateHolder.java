/*
 * Continuation for ValidationFlow.invokeSuspend: it stores each resumed value in result, sets
 * label's sign bit, which is the usual Kotlin resumption marker, and re-enters the owner with
 * itself.
 */
package app.ntrip.ui;

import app.ntrip2.ValidationFlow;

public final class SuspendStateHolder extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public int label;
    public final ValidationFlow owner;

    public SuspendStateHolder(ValidationFlow validationFlow, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.owner = validationFlow;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.invokeSuspend(null, this);
    }
}
