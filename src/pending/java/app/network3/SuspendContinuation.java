/*
 * Resume state for HttpMappers.toRequest. invokeSuspend stores the resumed result, sets the top
 * bit of label, and calls toRequest again with this continuation.
 */
package app.network3;

import coroutines.Continuation2;

import suspending.ContinuationBase;

public final class SuspendContinuation extends ContinuationBase {

    public Object result;
    public int label;

    public SuspendContinuation(Continuation2 completion) {
        super(completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return HttpMappers.toRequest(null, this);
    }
}
