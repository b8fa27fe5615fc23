/*
 * Resumes a suspended ToleranceStatusMapper.emit call. invokeSuspend stores the resumed value in
 * result, sets the sign bit of label, and re-enters emit with a null value and this same frame.
 */
package app.tasks3;

import app.gis.actions.ToleranceStatusMapper;
import kotlin.coroutines.Continuation;
import coroutines.ContinuationBase;

public final class LoadContinuation extends ContinuationBase {
    public Object result;
    public int label;
    public final ToleranceStatusMapper source;

    public LoadContinuation(ToleranceStatusMapper mapper, Continuation continuation) {
        super(continuation);
        source = mapper;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.source.emit(null, this);
    }
}
