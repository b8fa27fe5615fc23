/*
 * Saves StateMachine.lookup's state across a suspension. owner is the machine to re-enter and
 * session is the one saved value. invokeSuspend records the resumed result, sets the sign bit of
 * labelBits, and calls owner.lookup again with this object.
 */
package coroutine.state;

import continuation.ContinuationBase;

/** Resume state for StateMachine.lookup, recording current call-site fields. */
public final class LookupContinuation extends ContinuationBase {
    public final StateMachine owner;
    public Object result;
    public int labelBits;
    public CachePolicy session;

    public LookupContinuation(StateMachine owner, ContinuationBase cont) {
        super(cont);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        labelBits |= Integer.MIN_VALUE;
        return owner.lookup(null, this);
    }
}
