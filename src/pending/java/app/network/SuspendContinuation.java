package app.network;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.SuspendLambda;

/**
 * Continuation wrapper for suspend call.
 */
public final class SuspendContinuation extends ContinuationImpl {

    public SuspendContinuation(RetrofitFactory owner, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The result is stored and the sign bit of label set before re-entering owner.executeSafe
        // with this continuation. The lower label bits are kept.
        this.label |= Integer.MIN_VALUE;
        return owner.executeSafe(null, this);
    }

    /**
     * Owner whose suspend method is resumed.
     */
    public final RetrofitFactory owner;

    /**
     * Result passed on resume.
     */
    public Object result;

    /**
     * State machine label.
     */
    public int label;

    public SuspendLambda context;

}
