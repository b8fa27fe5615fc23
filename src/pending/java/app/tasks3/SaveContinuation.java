/*
 * Resumption frame for a suspended ToleranceStatusMapper.emit call. It saves the value it is
 * resumed with and flags label's sign bit. It then calls emit again with null and itself.
 */
package app.tasks3;

import app.gis.actions.ToleranceStatusMapper;
import kotlin.coroutines.Continuation;
import coroutines.ContinuationBase;

public final class SaveContinuation extends ContinuationBase {
    public Object result;
    public int label;
    public final ToleranceStatusMapper source;

    public SaveContinuation(ToleranceStatusMapper mapper, Continuation continuation) {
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
