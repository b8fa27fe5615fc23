/*
 * Holds the suspended state of ValidationFlow.emit. On resume it keeps the delivered result, sets
 * the sign bit of label to mark the frame as resumed, and calls emit again with a null value and
 * itself.
 */
package app.ntrip.ui;

import app.ntrip2.ValidationFlow;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ContinuationOne extends ContinuationImpl {
    public Object result;

    public int label;

    public final ValidationFlow owner;

    public ContinuationOne(ValidationFlow owner,
                           Continuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        result = object;
        this.label |= (int) 0x80000000;
        return this.owner.emit(null, this);
    }
}
