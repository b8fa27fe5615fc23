/*
 * Immutable draw-order key made of an int type, a long sub-type bit mask and an int priority.
 * Equality compares all three fields. The hash folds type, mask and priority in that order with
 * the factor 31, so equal entries always give equal hashes and instances can serve as map keys.
 */
package app.disk;

import badge.util.CommonUtils;

public final class DrawOrderEntry {
    public final int type;
    public final long subTypeMask;
    public final int priority;

    /**
     * Arguments come in the order mask, type, priority, which differs from the field order.
     */
    public DrawOrderEntry(long subTypeMask, int type, int priority) {
        this.type = type;
        this.subTypeMask = subTypeMask;
        this.priority = priority;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof DrawOrderEntry)) {
            return false;
        }
        DrawOrderEntry that = (DrawOrderEntry) other;
        if (this.type != that.type) {
            return false;
        }
        if (this.subTypeMask != that.subTypeMask) {
            return false;
        }
        return this.priority == that.priority;
    }

    @Override
    public final int hashCode() {
        int hash = Integer.hashCode(this.type) * 31;
        int hash31 = CommonUtils.combineLongHash(this.subTypeMask, hash, 31);
        return Integer.hashCode(this.priority) + hash31;
    }

    @Override
    public final String toString() {
        return "DrawOrderEntry(type=" + type + ", subTypeMask=" + subTypeMask + ", priority=" + priority + ")";
    }
}
