/*
 * Continuation object for SubDivisionTree.walk. On resumption it stores the incoming result, sets
 * bit 31 of stateFlags and re-enters walk with null arguments and this object. Its fields hold a
 * ResultSink, a SubDivisionRecord and an Iterator alongside that result.
 */
package app.disk;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import coroutines.CoroutineCallback;
import java.util.Iterator;
import sinks.ResultSink;

public final class SubFileContinuation extends ContinuationImpl {
    public final SubDivisionTree owner;
    public Object result;
    public int stateFlags;
    public ResultSink state;
    public SubDivisionRecord subFileHeader;
    public Iterator iterator;

    public SubFileContinuation(SubDivisionTree owner, CoroutineCallback completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.stateFlags |= -2147483648;
        return this.owner.walk(null, null, this);
    }
}
