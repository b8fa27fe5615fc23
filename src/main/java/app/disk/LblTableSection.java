/*
 * Immutable offset, length and record-size triple for one table section. Equality covers all three
 * fields, and the hash folds them in offset, length, record-size order.
 */
package app.disk;

import badge.util.CommonUtils;

public final class LblTableSection {
    /**
     * Shared all-zero section. Any section built with three zeros equals it, so callers can
     * compare against it or pass it where a section value is required.
     */
    public static final LblTableSection EMPTY = new LblTableSection(0L, 0, 0L);
    public final long offset;
    public final long length;
    public final int recordSize;

    /**
     * Argument order is offset, record size, length, which differs from the field order.
     */
    public LblTableSection(long offset, int recordSize, long length) {
        this.offset = offset;
        this.length = length;
        this.recordSize = recordSize;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof LblTableSection)) {
            return false;
        }
        LblTableSection that = (LblTableSection) other;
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
        return CommonUtils.buildStringBuilderLong("LblTableSection(offset=", ", length=", offset).append(length)
                .append(", recordSize=").append(recordSize).append(")").toString();
    }
}
