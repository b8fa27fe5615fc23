/*
 * Value key that pairs an owner object with a long composite key, and BackHandler takes one in its
 * constructor. Equality needs the same class, so it never equals a BackHandlerInfo with the same
 * fields.
 */
package app.ui2;

import backhandler.BackHandlerBase;

public final class PredictiveBackHandlerInfo extends BackHandlerBase {
    public final Object owner;
    public final long compositeKey;

    public PredictiveBackHandlerInfo(Object owner, long compositeKey) {
        this.owner = owner;
        this.compositeKey = compositeKey;
    }

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            if (other instanceof PredictiveBackHandlerInfo) {
                PredictiveBackHandlerInfo info = (PredictiveBackHandlerInfo) other;
                // The owner must not be null, because it is dereferenced here and in hashCode.
                if (owner.equals(info.owner) && compositeKey == info.compositeKey) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // For example, owner hash 3 and key 1 give 31 × 3 + 1 = 94.
        int result = owner.hashCode() * 31;
        return Long.hashCode(compositeKey) + result;
    }

    @Override
    public final String toString() {
        return "PredictiveBackHandlerInfo(owner=" + owner + ", compositeKey=" + compositeKey + ")";
    }
}
