package app.tasks3;

import app.gis.actions.ToleranceStatusMapper;
import continuations.Continuation2;
import coroutines.ContinuationBase;

public final class LoadContinuation extends ContinuationBase {
    public Object result;
    public int label;
    public final ToleranceStatusMapper source;

    public LoadContinuation(ToleranceStatusMapper mapper, Continuation2 continuation) {
        super(continuation);
        source = mapper;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Flagging the label with the sign bit tells emit it is being resumed through this
        // continuation object.
        this.label |= Integer.MIN_VALUE;
        return this.source.emit(null, this);
    }
}
