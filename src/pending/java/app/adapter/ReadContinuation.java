/*
 * Holds the suspension state for AdapterBridge2.initAdapter. On resume it stores the result, flags
 * label with its sign bit, and re-enters initAdapter with null arguments and itself.
 */
package app.adapter;

public final class ReadContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {

    public final AdapterBridge2 adapter;

    public int label;

    public Object result;

    public ReadContinuation(AdapterBridge2 adapterBridge2, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.adapter = adapterBridge2;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.adapter.initAdapter(null, null, this);
    }
}
