/*
 * Value key that pairs an owner object with a long composite key. Equality and hashing use both
 * fields.
 */
package app.ui2;

import backhandler.BackHandlerBase;

public final class BackHandlerInfo extends BackHandlerBase {
    public final Object owner;
    public final long compositeKey;

    public BackHandlerInfo(Object owner, long compositeKey) {
        this.owner = owner;
        this.compositeKey = compositeKey;
    }

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            if (other instanceof BackHandlerInfo) {
                BackHandlerInfo info = (BackHandlerInfo) other;
                // The owner must not be null, because equals and hashCode call its methods
                // directly.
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
        // The hash is 31 times the owner's hash plus the key's hash. For example, owner hash 2 and
        // key 5 give 67.
        int result = owner.hashCode() * 31;
        return Long.hashCode(compositeKey) + result;
    }

    @Override
    public final String toString() {
        return "BackHandlerInfo(owner=" + owner + ", compositeKey=" + compositeKey + ")";
    }
}
