/*
 * Continuation that resumes StatusResolver.fetchItems: it stores the resumed result, sets the top
 * bit of label, and calls fetchItems again with itself.
 */
package app.search;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SearchContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final StatusResolver owner;

    public SearchContinuation(StatusResolver owner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // OR with Integer.MIN_VALUE sets only the sign bit and keeps label's lower bits.
        this.label |= Integer.MIN_VALUE;
        return StatusResolver.fetchItems(owner, this);
    }
}
