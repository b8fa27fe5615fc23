/*
 * Holds the suspended state of a ToleranceStatusMapper call: on resume it stores the result, marks
 * the label and re-enters invokeSuspend with itself.
 */
package app.fragments;

import app.gis.actions.ToleranceStatusMapper;

public final class SuspendContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public int label;
    public Object result;
    public final ToleranceStatusMapper repository;

    public SuspendContinuation(
            ToleranceStatusMapper mapper,
            kotlin.coroutines.Continuation completion
    ) {
        super(completion);     
        this.repository = mapper;
    }

    @Override
    public final Object invokeSuspend(Object outcome) {
        this.result = outcome;
        // Setting bit 31 is the Kotlin coroutine mark that this continuation is resuming rather
        // than starting fresh.
        this.label |= 0x80000000;
        return this.repository.invokeSuspend(null, this);
    }
}
