/*
 * Resumes a suspended ToleranceStatusMapper call: it records the incoming result, sets the sign
 * bit of label without touching its lower bits, and calls owner.invokeSuspend with null and this
 * continuation.
 */
package app.veldatix;

import app.gis.actions.ToleranceStatusMapper;

/**
 * Continuation that stores the result and resumes the owner's suspending call.
 */
public final class OwnerContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {

    public Object result;
    public int label;
    public final ToleranceStatusMapper owner;

    public OwnerContinuation(ToleranceStatusMapper owner, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return owner.invokeSuspend(null, this);
    }
}
