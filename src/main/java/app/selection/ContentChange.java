/*
 * Immutable value describing one change to the selection's set of items: the size before and
 * after, the kind of change and the affected index. It is the parameter of
 * SelectionListener.onContentChanged. Equality and hashing both cover all four fields, so two
 * changes built from the same values compare equal and hash alike.
 */
package app.selection;

import badge.util.CommonUtils;

public final class ContentChange {

    /** Size of internal set before change */
    public final int sizeBefore;

    /** Size of internal set now */
    public final int sizeNow;

    /** Type of change that occur */
    public final ChangeType changeType;

    /** Index of changed item */
    public final int indexInActive;

    public ContentChange(int sizeBefore, int sizeNow, ChangeType changeType, int indexInActive) {
        this.sizeBefore = sizeBefore;
        this.sizeNow = sizeNow;
        this.changeType = changeType;
        this.indexInActive = indexInActive;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ContentChange)) return false;
        ContentChange that = (ContentChange) other;
        // Enum constants are singletons, so == is enough to compare changeType.
        return this.sizeBefore == that.sizeBefore &&
                this.sizeNow == that.sizeNow &&
                this.changeType == that.changeType &&
                this.indexInActive == that.indexInActive;
    }

    @Override
    public final int hashCode() {
        // Folds the four fields in declaration order with multiplier 31. The enum's identity hash
        // is used for changeType, so hash values can differ between runs but stay consistent with
        // equals.
        int result = Integer.hashCode(sizeBefore) * 31;
        int accumulated = CommonUtils.combineIntHash(sizeNow, result, 31);
        int withType = (changeType.hashCode() + accumulated) * 31;
        return Integer.hashCode(indexInActive) + withType;
    }

    @Override
    public final String toString() {
        return CommonUtils.buildStringBuilderFive(sizeBefore, sizeNow, "ContentChange(sizeBefore=", ", sizeNow=", ", type=")
                .append(changeType)
                .append(", indexInActive=").append(indexInActive).append(")").toString();
    }
}
