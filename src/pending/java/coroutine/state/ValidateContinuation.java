/*
 * Holds StateMachine.validate's locals across suspensions: the options, request, cursor, pending
 * value, request state and index. invokeSuspend stores the resumed result, sets the sign bit of
 * labelBits, and calls owner.validate again with this object.
 */
package coroutine.state;

import coil3.request.ImageRequest;
import app.dispatch9.ImageRequestOptions;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import request.RequestState;
import request.ResponseCursor;

/** Resume state for StateMachine.validate, recording current call-site fields. */
public final class ValidateContinuation extends ContinuationImpl {
    public final StateMachine owner;
    public Object result;
    public int labelBits;
    public ImageRequestOptions batch;
    public ImageRequest responseHandler;
    public ResponseCursor cursor;
    public Object pendingValue;
    public RequestState requestState;
    public int stateIndex;

    public ValidateContinuation(StateMachine owner, ContinuationImpl cont) {
        super(cont);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        labelBits |= Integer.MIN_VALUE;
        // The null arguments carry nothing, so on resumption validate works from the fields saved
        // here.
        return owner.validate(null, null, null, null, null, this);
    }
}
