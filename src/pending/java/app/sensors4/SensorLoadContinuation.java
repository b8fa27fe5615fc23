package app.sensors4;

import app.gis.actions.ToleranceStatusMapper;

public final class SensorLoadContinuation extends y40.c_2 {

    public Object result;

    public int stateBits;

    public final ToleranceStatusMapper repository;

    public SensorLoadContinuation(ToleranceStatusMapper repository, w40.c_2 continuation) {
        super(continuation);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // the sign bit marks the continuation as being resumed
        this.stateBits |= Integer.MIN_VALUE;
        // The first argument is null; the state travels in this continuation's result and
        // stateBits.
        return repository.invokeSuspend(null, this);
    }
}
