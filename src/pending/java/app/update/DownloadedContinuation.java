/*
 * Suspension state for the mapper's g call: invokeSuspend stores the resumed value, sets the sign
 * bit of label and calls g again with this continuation, so g picks up its saved state.
 */
package app.update;

import app.gis.actions.ToleranceStatusMapper;

public final class DownloadedContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public int label;
    public final ToleranceStatusMapper mapper;

    public DownloadedContinuation(ToleranceStatusMapper toleranceStatusMapper, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.mapper = toleranceStatusMapper;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // The result of g is returned as is, including a suspension marker.
        return this.mapper.g(null, this);
    }
}
