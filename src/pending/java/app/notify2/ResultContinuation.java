/*
 * When resumed, this continuation stores the result, sets the sign bit of label, and re-enters the
 * owner's invokeSuspend with itself.
 */
package app.notify2;

import app.gis.actions.ToleranceStatusMapper;

public final class ResultContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {

    public final ToleranceStatusMapper owner;
    public Object result;
    public int label;

    public ResultContinuation(ToleranceStatusMapper owner, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The OR sets only the sign bit and keeps the low bits; for example, label 1 becomes
        // Integer.MIN_VALUE + 1.
        this.label |= Integer.MIN_VALUE;
        return owner.invokeSuspend(null, this);
    }
}
