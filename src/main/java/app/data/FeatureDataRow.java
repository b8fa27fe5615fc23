/*
 * Holds one query result row as its rowid plus the remaining column values, with equality and
 * hashing that compare the array contents element by element rather than the array reference.
 */
package app.data;

import java.util.Arrays;

public final class FeatureDataRow {
    public final long rowId;
    public final Object[] data;

    public FeatureDataRow(long rowId, Object[] data) {
        this.rowId = rowId;
        // The array is stored as passed, so later changes made by the caller show through
        // getValues, equals and hashCode.
        this.data = data;
    }

    /** The rowid of the row. */
    public long getId() {
        return rowId;
    }

    /** The column values after the rowid, in query order. */
    public Object[] getValues() {
        return data;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof FeatureDataRow)) return false;
        FeatureDataRow that = (FeatureDataRow) other;
        return rowId == that.rowId && Arrays.equals(data, that.data);
    }

    @Override
    public int hashCode() {
        int result = Long.hashCode(rowId);
        return 31 * result + Arrays.hashCode(data);
    }

    @Override
    public String toString() {
        return "FeatureDataResultSet(rowId=" + rowId + ", data=" + Arrays.toString(data) + ")";
    }
}
