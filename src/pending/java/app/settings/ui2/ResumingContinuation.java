package app.settings.ui2;

import app.gis.actions.ToleranceStatusMapper;

public final class ResumingContinuation extends y40.c_2 {
    public Object result;
    public int label;
    public final ToleranceStatusMapper owner;

    public ResumingContinuation(ToleranceStatusMapper owner, w40.c_2 completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the sign bit marks this continuation as resumed. owner.g then continues from its
        // saved label instead of starting over.
        label |= Integer.MIN_VALUE;
        return owner.g(null, this);
    }
}
