/*
 * A selection event that carries a point count. It is compared, hashed and printed by that count
 * alone.
 */
package app.coroutines4;

import badge.util.CommonUtils;

public final class PointCountChanged extends SelectionEvent {
    public final int count;

    public PointCountChanged(int i) {
        this.count = i;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Two separate events that both hold count 3 are equal, and they share the hash
        // Integer.hashCode(3), which is 3.
        return (obj instanceof PointCountChanged) && this.count == ((PointCountChanged) obj).count;
    }

    public final int hashCode() {
        return Integer.hashCode(this.count);
    }

    public final String toString() {
        return CommonUtils.concatStringIntString("PointCountChanged(count=", this.count, ")");
    }
}
