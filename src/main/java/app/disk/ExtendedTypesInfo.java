/*
 * Immutable descriptor of a block: a long offset, a long length and an int record size. equals
 * compares all three fields, and hashCode folds offset, length and record size in that order with
 * the factor 31. toString prints the same three values, so instances work as hash keys and read
 * clearly in logs.
 */
package app.disk;

import badge.util.CommonUtils;

public final class ExtendedTypesInfo {
    public final long offset;
    public final long length;
    public final int recordSize;

    /**
     * Parameters arrive as offset, record size, length, which is not the field order.
     */
    public ExtendedTypesInfo(long offset, int recordSize, long length) {
        this.offset = offset;
        this.length = length;
        this.recordSize = recordSize;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ExtendedTypesInfo)) {
            return false;
        }
        ExtendedTypesInfo that = (ExtendedTypesInfo) other;
        if (this.offset != that.offset) {
            return false;
        }
        if (this.length != that.length) {
            return false;
        }
        return this.recordSize == that.recordSize;
    }

    @Override
    public final int hashCode() {
        int hash = Long.hashCode(this.offset) * 31;
        int hash31 = CommonUtils.combineLongHash(this.length, hash, 31);
        return Integer.hashCode(this.recordSize) + hash31;
    }

    @Override
    public final String toString() {
        return CommonUtils.buildStringBuilderLong("ExtendedTypesInfo(offset=", ", length=", offset).append(length)
                .append(", recordSize=").append(recordSize).append(")").toString();
    }
}
