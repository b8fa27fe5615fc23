/*
 * Continuation frame for CachedLayout.scroll: it holds the label, the saved collector and frame,
 * and the last resumed result. invokeSuspend records the result and calls scroll again with this
 * frame and null arguments.
 */
package app.layout2;

import app.coroutines.context.Continuation;
import app.coroutines.internal.ContinuationBase;
import app.coroutines.internal.SuspendBlock;
import app.tasks.TaskState;

public final class ResumeState extends ContinuationBase {
    public SuspendBlock frame;
    public int label;
    public final CachedLayout owner;
    public TaskState collector;
    public Object result;

    public ResumeState(CachedLayout owner, Continuation completion) {
        this.owner = owner;
        super(completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Only the sign bit is set; the low bits of label are kept for scroll to read.
        this.label |= Integer.MIN_VALUE;

        return owner.scroll(null, null, this);
    }
}
