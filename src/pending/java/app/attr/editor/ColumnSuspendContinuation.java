/*
 * Holds resume state for a suspending call in ToleranceStatusMapper. invokeSuspend stores the
 * delivered result, sets label's sign bit to mark a resumption, and re-enters the mapper's
 * invokeSuspend with this object so that it continues from its saved label.
 */
package app.attr.editor;

import app.gis.actions.ToleranceStatusMapper;

public final class ColumnSuspendContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public int label;
    public final ToleranceStatusMapper this$0;

    public ColumnSuspendContinuation(ToleranceStatusMapper toleranceStatusMapper, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.this$0 = toleranceStatusMapper;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.invokeSuspend(null, this);
    }
}
