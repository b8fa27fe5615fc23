package app.ui.compose;

import y40.c_2;

public final class OwnerContinuation extends c_2 {
    public final CacheDirRequest owner;
    public Object result;
    public int label;

    public OwnerContinuation(final CacheDirRequest owner, final c_2 completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        // Sets the sign bit of label before re-entering navigateBack with this same continuation.
        this.label |= Integer.MIN_VALUE;
        return this.owner.navigateBack(null, this);
    }
}
