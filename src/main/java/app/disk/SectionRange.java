/*
 * Immutable offset and length pair with value equality over both fields.
 * WayDecoder.buildSectionRanges uses only offset, from the header's extended polygon, polyline and
 * POI ranges, as the base that per-subdivision starts and ends are added to.
 */
package app.disk;

import badge.util.CommonUtils;
import strings.Strings;

public final class SectionRange {
    public final long offset;
    public final long length;

    public SectionRange(long offset, long length) {
        this.offset = offset;
        this.length = length;
    }

    /**
     * Yields null for zero or negative length, so an empty section and an absent one need only one
     * null check.
     */
    public final SectionRange nonEmpty() {
        return this.length > 0L ? this : null;
    }

    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof SectionRange)) return false;
        SectionRange other = (SectionRange) obj;
        if (this.offset != other.offset) return false;
        return this.length == other.length;
    }

    public final int hashCode() {
        int result = Long.hashCode(this.offset);
        result = result * 31 + Long.hashCode(this.length);
        return result;
    }

    public final String toString() {
        StringBuilder builder = CommonUtils.buildStringBuilderLong(
                "SectionRange(offset=", ", length=", this.offset);
        return Strings.appendLongAndString(this.length, ")", builder);
    }
}
