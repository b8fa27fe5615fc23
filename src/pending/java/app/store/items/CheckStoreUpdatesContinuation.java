/*
 * Carries the suspended state of a CheckStoreUpdatesWorker call, so that each resume re-enters
 * checkUpdates2 with the value delivered to it.
 */
package app.store.items;

import app.api.ApiResult;

import com.dradenia.locus.features.store.updates.CheckStoreUpdatesWorker;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Continuation state of CheckStoreUpdatesWorker.checkUpdates2.
public final class CheckStoreUpdatesContinuation extends ContinuationImpl {
    public final CheckStoreUpdatesWorker worker;
    public Object result;
    /**
     * Kept here so the value survives across a suspension of checkUpdates2.
     */
    public ApiResult updateHelper;
    public int label;

    public CheckStoreUpdatesContinuation(final CheckStoreUpdatesWorker checkStoreUpdatesWorker, ContinuationImpl continuation) {
        super(continuation);
        this.worker = checkStoreUpdatesWorker;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit before handing control back lets checkUpdates2 tell a resume
        // through this object from a fresh call.
        this.label |= Integer.MIN_VALUE;
        return this.worker.checkUpdates2(this);
    }
}
