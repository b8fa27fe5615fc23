/*
 * Frame through which a suspended ToleranceStatusMapper.emit call resumes. invokeSuspend keeps the
 * incoming value in result, ORs Integer.MIN_VALUE into label and calls emit with null and this
 * frame.
 */
package app.tasks3;

import app.gis.actions.ToleranceStatusMapper;
import kotlin.coroutines.Continuation;
import coroutines.ContinuationBase;

public final class UpdateContinuation extends ContinuationBase {
    public Object result;
    public int label;
    public final ToleranceStatusMapper source;

    public UpdateContinuation(ToleranceStatusMapper mapper, Continuation continuation) {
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
