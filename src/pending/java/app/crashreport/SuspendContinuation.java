/*
 * Resumption frame for a suspend call on ToleranceStatusMapper: on resume it saves the result,
 * sets the sign bit of label and calls owner.invokeSuspend again with itself as the continuation.
 */
package app.crashreport;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import app.gis.actions.ToleranceStatusMapper;

public final class SuspendContinuation extends ContinuationImpl {

    public Object result;

    public int label;
    public final ToleranceStatusMapper owner;

    public SuspendContinuation(ToleranceStatusMapper controller, Continuation continuation) {
        super(continuation);
        this.owner = controller;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        return owner.invokeSuspend(null, this);
    }
}
