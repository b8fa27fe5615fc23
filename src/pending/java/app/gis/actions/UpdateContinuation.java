/*
 * Continuation used to resume ToleranceStatusMapper.g: invokeSuspend keeps the incoming value in
 * result, sets the top bit of label, then calls g on the owner again with null and itself.
 */
package app.gis.actions;

public final class UpdateContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public int label;
    public final ToleranceStatusMapper owner;

    public UpdateContinuation(ToleranceStatusMapper toleranceStatusMapper, kotlin.coroutines.Continuation continuation2) {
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
