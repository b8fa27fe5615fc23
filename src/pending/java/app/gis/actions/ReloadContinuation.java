/*
 * Resume point for ToleranceStatusMapper.g: invokeSuspend saves the resumed value in result, sets
 * the top bit of label, and reenters g on the owner with a null first argument and this
 * continuation.
 */
package app.gis.actions;

public final class ReloadContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public int label;
    public final ToleranceStatusMapper owner;

    public ReloadContinuation(ToleranceStatusMapper toleranceStatusMapper, kotlin.coroutines.Continuation continuation2) {
        super(continuation2);
        this.owner = toleranceStatusMapper;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.g(null, this);
    }
}
