/*
 * Suspension state for FileUtils.addFileSize; resuming records the result, sets the sign bit of
 * label and re-enters addFileSize with this object, keeping items across suspensions.
 */
package app.file;

import java.util.ArrayList;

import kotlin.coroutines.Continuation;

import suspending.ContinuationBase;

public final class FetchContinuation extends ContinuationBase {

    public ArrayList items;

    public Object result;

    public int label;

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return FileUtils.addFileSize(null, 0L, null, null, this);
    }

    public FetchContinuation(Continuation continuation) {
        super(continuation);
    }
}
