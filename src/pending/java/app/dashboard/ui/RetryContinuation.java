/*
 * Continuation that records a resumed result and re-enters ToleranceStatusMapper.invokeSuspend
 * with itself.
 */
package app.dashboard.ui;

import app.gis.actions.ToleranceStatusMapper;

public final class RetryContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public final ToleranceStatusMapper host;
    public Object result;
    public int label;

    public RetryContinuation(ToleranceStatusMapper toleranceStatusMapper, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.host = toleranceStatusMapper;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The host reads result and label from this object, so both are written before the call;
        // label keeps its lower bits and gains the sign bit.
        this.label |= Integer.MIN_VALUE;
        return this.host.invokeSuspend(null, this);
    }
}
