package app.notify2;

import app.gis.actions.ToleranceStatusMapper;

public final class ResultContinuation extends y40.c_2 {

    public final ToleranceStatusMapper owner;
    public Object result;
    public int label;

    public ResultContinuation(ToleranceStatusMapper owner, w40.c_2 continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // The owner gets null as its first argument, so it can only read the resumed result from
        // this object.
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return owner.invokeSuspend(null, this);
    }
}
