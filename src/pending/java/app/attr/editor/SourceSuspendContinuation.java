/*
 * Resume state for TypeCheckingCollector.emit. It saves the delivered result, sets label's sign
 * bit to flag a resumption, and calls emit again with a null value and this continuation, which
 * carries the saved progress.
 */
package app.attr.editor;

public final class SourceSuspendContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public int label;
    public final TypeCheckingCollector this$0;

    public SourceSuspendContinuation(TypeCheckingCollector typeCheckingCollector, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.this$0 = typeCheckingCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.emit(null, this);
    }
}
