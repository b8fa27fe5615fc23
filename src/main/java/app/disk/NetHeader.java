/*
 * Immutable value holding four header fields that locate and scale road definitions.
 * WayDecoder.readWay multiplies a polygon's label offset by roadOffsetMultiplier and requires the
 * product to lie in [0, roadDefinitionsLength). It then seeks to roadDefinitionsOffset plus that
 * product. equals, hashCode and toString cover all four fields.
 */
package app.disk;

import badge.util.CommonUtils;
import format.StringFormatter;

public final class NetHeader {
    public final int headerLength;
    public final long roadDefinitionsOffset;
    public final long roadDefinitionsLength;
    public final int roadOffsetMultiplier;

    /**
     * Parameter order puts roadOffsetMultiplier second, unlike the field order, so positional
     * callers must follow this signature, not the declarations.
     */
    public NetHeader(int headerLength, int roadOffsetMultiplier,
                     long roadDefinitionsOffset, long roadDefinitionsLength) {
        this.headerLength = headerLength;
        this.roadDefinitionsOffset = roadDefinitionsOffset;
        this.roadDefinitionsLength = roadDefinitionsLength;
        this.roadOffsetMultiplier = roadOffsetMultiplier;
    }

    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof NetHeader)) return false;
        NetHeader other = (NetHeader) obj;
        if (this.headerLength != other.headerLength) return false;
        if (this.roadDefinitionsOffset != other.roadDefinitionsOffset) return false;
        if (this.roadDefinitionsLength != other.roadDefinitionsLength) return false;
        return this.roadOffsetMultiplier == other.roadOffsetMultiplier;
    }

    /**
     * Folds the fields in declaration order with factor 31 and adds the last one unmultiplied;
     * e.g. headerLength 1 and everything else 0 gives 29791.
     */
    public final int hashCode() {
        int result = Integer.hashCode(this.headerLength) * 31;
        result = (result + Long.hashCode(this.roadDefinitionsOffset)) * 31;
        result = (result + Long.hashCode(this.roadDefinitionsLength)) * 31;
        return Integer.hashCode(this.roadOffsetMultiplier) + result;
    }

    public final String toString() {
        StringBuilder builder = new StringBuilder("NetHeader(headerLength=");
        builder.append(this.headerLength);
        builder.append(", roadDefinitionsOffset=");
        builder.append(this.roadDefinitionsOffset);
        StringFormatter.appendLabeledLong(builder, ", roadDefinitionsLength=", this.roadDefinitionsLength,
                ", roadOffsetMultiplier=");
        return builder.append(this.roadOffsetMultiplier).append(")").toString();
    }
}
