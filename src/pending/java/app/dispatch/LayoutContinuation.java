/*
 * Continuation for a suspending ProfileSource.resume call. When resumed, it stores the incoming
 * result, sets the sign bit of label while keeping the lower bits, and calls resume again with
 * itself.
 */
package app.dispatch;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;
import app.pointer.CoroutineOwner;

public final class LayoutContinuation extends ContinuationImpl {
    public CoroutineOwner owner;
    public Object result;
    public int label;

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        return ProfileSource.resume(null, this);
    }

    public LayoutContinuation(Continuation completion) {
        super(completion);
    }
}
