/*
 * Suspension state for sumSizes on the owner: fields keep the locals across suspension points.
 * Resuming stores the result, sets the sign bit of label and calls sumSizes again with this object
 * as its continuation.
 */
package app.file;

import java.util.ArrayList;
import java.util.Iterator;

import suspending.ContinuationBase;

public final class ExportContinuation extends ContinuationBase {

    public final FileUtils owner;

    public String[] ids;

    public long timeMillis;

    public ArrayList items;

    public int label;

    public Object result;

    public Iterator iterator;

    public int index;

    public ExportContinuation(FileUtils owner, ContinuationBase completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.owner.sumSizes(null, null, 0L, this);
    }
}
