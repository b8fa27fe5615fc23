/*
 * Holds StateMachine.process's locals across suspensions: the batch options, request, cursor,
 * pending value, path layer, request state and index. On resume, invokeSuspend stores the incoming
 * result, sets the sign bit of labelBits, and re-enters process with this continuation.
 */
package coroutine.state;

import coil3.request.ImageRequest;
import app.dispatch9.ImageRequestOptions;
import app.image.PathLayer;
import continuation.ContinuationBase;
import request.RequestState;
import request.ResponseCursor;

/** Resume state for StateMachine.process, recording current call-site fields. */
public final class ProcessContinuation extends ContinuationBase {
    public final StateMachine owner;
    public Object result;
    public int labelBits;
    public ImageRequestOptions batch;
    public ImageRequest responseHandler;
    public ResponseCursor cursor;
    public Object pendingValue;
    public PathLayer session;
    public RequestState requestState;
    public int stateIndex;

    public ProcessContinuation(StateMachine owner, ContinuationBase cont) {
        super(cont);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        labelBits |= Integer.MIN_VALUE;
        // process is static, so the machine is passed explicitly as the first argument, and the
        // null arguments give way to the saved fields.
        return StateMachine.process(owner, null, null, null, null, null, null, this);
    }
}
