/*
 * Continuation that re-enters owner.g after a suspension, carrying result and label into that call
 * through this object.
 */
package app.settings.ui2;

import app.gis.actions.ToleranceStatusMapper;

public final class ResumingContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public int label;
    public final ToleranceStatusMapper owner;

    public ResumingContinuation(ToleranceStatusMapper owner, kotlin.coroutines.Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the sign bit and keeps the low bits of label.
        label |= Integer.MIN_VALUE;
        return owner.g(null, this);
    }
}
