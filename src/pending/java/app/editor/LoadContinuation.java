/*
 * Keeps the suspended state of FlingAnimator.resumeLoad. Resuming stores the incoming result, sets
 * the sign bit of stateBits and calls resumeLoad again on the same animator with this object.
 */
package app.editor;

/** Продолжение для {@link FlingAnimator#resumeLoad}. */
public final class LoadContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public final FlingAnimator host;
    public FlingAnimator owner;
    public Object result;
    public int stateBits;

    public LoadContinuation(FlingAnimator flingAnimator, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.host = flingAnimator;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.stateBits |= Integer.MIN_VALUE;
        return this.host.resumeLoad(this);
    }
}
