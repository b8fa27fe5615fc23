/*
 * Resume state for CallFactoryNetworkClient.execute. invokeSuspend stores the resumed result, sets
 * the top bit of label, and calls execute again with this object as the only non-null argument.
 */
package app.network3;

import okhttp3.Call;

import coroutines.Continuation2;

import suspending.ContinuationBase;

public final class CallContinuation extends ContinuationBase {

    public Call.Factory callFactory;

    public Object input;

    public Object result;

    public int label;

    public CallContinuation(Continuation2 completion) {
        super(completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return CallFactoryNetworkClient.execute(null, null, null, this);
    }
}
