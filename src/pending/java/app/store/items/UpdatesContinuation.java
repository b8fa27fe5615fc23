/*
 * Holds the suspended state of a StoreUpdatesViewModel call; each resume stores the delivered
 * value and calls invokeSuspend again with this object.
 */
package app.store.items;

import updates.StoreUpdatesViewModel;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Continuation state of the suspending call StoreUpdatesViewModel.invokeSuspend(null, ...).
public final class UpdatesContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    public final StoreUpdatesViewModel updates;

    public UpdatesContinuation(StoreUpdatesViewModel storeUpdatesViewModel, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.updates = storeUpdatesViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit set here lets invokeSuspend tell a resume through this object from a fresh
        // call.
        this.label |= Integer.MIN_VALUE;
        return this.updates.invokeSuspend(null, this);
    }
}
