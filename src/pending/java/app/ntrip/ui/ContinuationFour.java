/*
 * Holds the suspended state of NtripConnectionViewModel.awaitTimeout. On resume it stores the
 * result, sets the sign bit of label as the resume marker, and calls awaitTimeout again with
 * itself.
 */
package app.ntrip.ui;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ContinuationFour extends ContinuationImpl {
    public Object result;

    public int label;

    public final NtripConnectionViewModel owner;

    public ContinuationFour(NtripConnectionViewModel owner,
                            ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        result = object;
        this.label |= (int) 0x80000000;
        return this.owner.awaitTimeout(this);
    }
}
