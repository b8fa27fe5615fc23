/*
 * Resume state for InitialLocationResolver.resolve: invokeSuspend saves the resumed value in
 * result, sets bit 31 of label without touching its lower bits, and calls resolve again with null
 * and this object.
 */
package app.sensors;

import app.coroutines.ContinuationBase;

public final class ResumeContinuation extends ContinuationBase {
    public int label;
    public final InitialLocationResolver body;
    public Object result;

    public ResumeContinuation(InitialLocationResolver initialLocationResolver, ContinuationBase continuationBase) {
        super(continuationBase);
        this.body = initialLocationResolver;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= 0x80000000;
        return this.body.resolve(null, this);
    }
}
