/*
 * Immutable wrapper for a sub-file header length; equality and hashing depend only on that int, so
 * instances with the same length compare equal and hash alike.
 */
package app.disk;

import badge.util.CommonUtils;

public final class SubFileCommonHeader {
    public final int headerLength;

    public SubFileCommonHeader(int headerLength) {
        this.headerLength = headerLength;
    }

    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof SubFileCommonHeader)) return false;
        SubFileCommonHeader other = (SubFileCommonHeader) obj;
        return this.headerLength == other.headerLength;
    }

    public final int hashCode() {
        return Integer.hashCode(this.headerLength);
    }

    public final String toString() {
        return CommonUtils.concatStringIntString("SubFileCommonHeader(headerLength=", this.headerLength, ")");
    }
}
