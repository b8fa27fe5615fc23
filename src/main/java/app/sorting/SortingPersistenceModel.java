/*
 * Immutable value pairing an attribute id with a sort direction; equals, hashCode and toString all
 * derive from those two fields, so equal models hash alike and can serve as map keys or set
 * members.
 */
package app.sorting;

public final class SortingPersistenceModel {

    // attribute id
    public final String attributeId;

    // true if sorting ascending
    public final boolean ascending;

    /**
     * Main constructor.
     *
     * @param attrId attribute id
     * @param isAsc  boolean if sorting ascending
     */
    public SortingPersistenceModel(String attrId, boolean isAsc) {
        attributeId = attrId;
        ascending = isAsc;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;

        if (o instanceof SortingPersistenceModel) {
            SortingPersistenceModel that = (SortingPersistenceModel) o;
            // attributeId must be non-null here and in hashCode, otherwise a NullPointerException
            // is thrown.
            return attributeId.equals(that.attributeId) &&
                    ascending == that.ascending;
        }

        return false;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final int hashCode() {
        int result = attributeId.hashCode();
        // Boolean.hashCode gives 1231 for true and 1237 for false, so an id hash of 10 with
        // ascending order yields 310 + 1231 = 1541.
        result = 31 * result + Boolean.hashCode(ascending);
        return result;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final String toString() {
        return "SortingPersistenceModel(" +
                "attrId=" + attributeId +
                ", isAsc=" + ascending +
                ")";
    }
}
