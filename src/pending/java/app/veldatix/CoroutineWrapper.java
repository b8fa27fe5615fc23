/*
 * Continuation for a ToleranceStatusMapper suspending call: on resume it stores the result, sets
 * the sign bit of label while keeping its lower bits, and re-enters owner.invokeSuspend with null
 * and itself.
 */
package app.veldatix;

import app.gis.actions.ToleranceStatusMapper;

/**
 * Continuation that stores the result and resumes the owner's suspending call.
 */
public final class CoroutineWrapper extends kotlin.coroutines.jvm.internal.ContinuationImpl {

    public Object result;
    public int label;
    public final ToleranceStatusMapper owner;

    public CoroutineWrapper(ToleranceStatusMapper owner, kotlin.coroutines.Continuation continuation) {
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
