/*
 * Resumes the owner's suspending navigateBack: invokeSuspend stores the result, sets the top bit
 * of label while keeping its other bits, and calls navigateBack again with itself as the
 * continuation.
 */
package app.ui.compose;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class OwnerContinuation extends ContinuationImpl {
    public final CacheDirRequest owner;
    public Object result;
    public int label;

    public OwnerContinuation(final CacheDirRequest owner, final ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.owner.navigateBack(null, this);
    }
}
