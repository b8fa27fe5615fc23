package app.async2;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.jvm.functions.Function1;
import input.CoroutineOwner;

/**
 * Holds a scope, a block, the last result and a label for a suspended awaitDrag call.
 * invokeSuspend stores the result, sets the label's sign bit and re-enters awaitDrag with null and
 * zero arguments and this continuation.
 */
public final class FlingSuspendContinuation extends ContinuationImpl {
    public CoroutineOwner scope;
    public Function1 block;
    public Object result;
    public int label;

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return DragGestures.awaitDrag(null, 0L, null, this);
    }

    public FlingSuspendContinuation(Continuation completion) {
        super(completion);
    }
}
