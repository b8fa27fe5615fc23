/*
 * Continuation for a ToleranceStatusMapper.emit call. When resumed, it records the incoming value,
 * sets the top bit of label and hands itself back to emit with a null value.
 */
package app.tasks3;

import app.gis.actions.ToleranceStatusMapper;
import kotlin.coroutines.Continuation;
import coroutines.ContinuationBase;

public final class SyncContinuation extends ContinuationBase {
    public Object result;
    public int label;
    public final ToleranceStatusMapper source;

    public SyncContinuation(ToleranceStatusMapper mapper, Continuation continuation) {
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
