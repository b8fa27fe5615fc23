/*
 * Resumption state for a suspended performFling call on its BatchTask. invokeSuspend stores the
 * result, sets the label's sign bit and re-enters performFling with zeros and this continuation.
 */
package app.async2;

import coroutines.ContinuationBase;

public final class FlingContinuation extends ContinuationBase {
    public long lastFrame;
    public Object result;
    public int label;
    public final BatchTask owner;

    public FlingContinuation(BatchTask owner, ContinuationBase completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.owner.performFling(0L, 0L, this);
    }
}
