/*
 * Immutable description of one level: its number, coordinate bit width, subdivision count and an
 * inherited flag, with equality, hashing and toString over all four fields.
 */
package app.disk;

import badge.util.CommonUtils;

public final class TreLevel {
    public final int level;
    public final int bitsPerCoord;
    public final int subDivisionCount;
    public final boolean inherited;

    public TreLevel(int level, int bitsPerCoord, int subDivisionCount, boolean inherited) {
        this.level = level;
        this.bitsPerCoord = bitsPerCoord;
        this.subDivisionCount = subDivisionCount;
        this.inherited = inherited;
    }

    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof TreLevel)) return false;
        TreLevel other = (TreLevel) obj;
        if (this.level != other.level) return false;
        if (this.bitsPerCoord != other.bitsPerCoord) return false;
        if (this.subDivisionCount != other.subDivisionCount) return false;
        return this.inherited == other.inherited;
    }

    /**
     * Starts from level times 31 and passes through combineIntHash for the two middle fields. It
     * then adds the Boolean hash of inherited (1231 for true, 1237 for false) unmultiplied.
     */
    public final int hashCode() {
        int result = Integer.hashCode(this.level) * 31;
        result = CommonUtils.combineIntHash(this.bitsPerCoord, result, 31);
        result = CommonUtils.combineIntHash(this.subDivisionCount, result, 31);
        return Boolean.hashCode(this.inherited) + result;
    }

    public final String toString() {
        // The helper receives level, bitsPerCoord and the first three labels, so only
        // subDivisionCount and inherited are appended below; keep labels and values aligned when
        // fields change.
        StringBuilder builder = CommonUtils.buildStringBuilderFive(
                this.level, this.bitsPerCoord, "TreLevel(level=", ", bitsPerCoord=", ", subDivisionCount=");
        builder.append(this.subDivisionCount);
        builder.append(", inherited=");
        builder.append(this.inherited);
        builder.append(")");
        return builder.toString();
    }
}
