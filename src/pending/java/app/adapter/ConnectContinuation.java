/*
 * Holds the suspension state for AdapterBridge2.bindAdapter. When resumed, it records the result,
 * sets the sign bit of label to mark a resumption, and calls bindAdapter again with itself.
 */
package app.adapter;

import android.content.Context;

public final class ConnectContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {

    public final AdapterBridge2 adapter;

    public int label;

    public Object result;

    public Context sContext;

    public ConnectContinuation(AdapterBridge2 adapterBridge2, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.adapter = adapterBridge2;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return AdapterBridge2.bindAdapter(this.adapter, null, this);
    }
}
