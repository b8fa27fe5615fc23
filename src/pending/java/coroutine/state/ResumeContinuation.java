/*
 * Saves CachePolicy.resume's state. session is fixed at construction and is the receiver
 * re-entered by invokeSuspend, while owner is a mutable slot kept between suspensions. Resuming
 * stores the result and sets the sign bit of labelBits before the call.
 */
package coroutine.state;

import continuation.ContinuationBase;

/** Resume state for CachePolicy.resume, recording call-site fields. */
public final class ResumeContinuation extends ContinuationBase {
    public final CachePolicy session;
    public StateMachine owner;
    public Object result;
    public int labelBits;

    public ResumeContinuation(CachePolicy session, ContinuationBase cont) {
        super(cont);
        this.session = session;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        labelBits |= Integer.MIN_VALUE;
        return session.resume(this);
    }
}
