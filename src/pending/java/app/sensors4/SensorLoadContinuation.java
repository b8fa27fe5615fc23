/*
 * A coroutine continuation for ToleranceStatusMapper's suspend method. When resumed, it stores the
 * incoming result, marks stateBits, and calls repository.invokeSuspend again with itself.
 */
package app.sensors4;

import app.gis.actions.ToleranceStatusMapper;

public final class SensorLoadContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {

    public Object result;

    public int stateBits;

    public final ToleranceStatusMapper repository;

    public SensorLoadContinuation(ToleranceStatusMapper repository, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // the sign bit marks the continuation as being resumed
        this.stateBits |= Integer.MIN_VALUE;
        return repository.invokeSuspend(null, this);
    }
}
