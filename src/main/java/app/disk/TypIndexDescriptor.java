/*
 * Pairs a SectionRange with an item size. Equality covers both, and the hash is the range hash
 * times 31 plus the item size.
 */
package app.disk;

public final class TypIndexDescriptor {
    public final SectionRange range;
    public final int itemSize;

    public TypIndexDescriptor(SectionRange range, int itemSize) {
        this.range = range;
        this.itemSize = itemSize;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof TypIndexDescriptor)) {
            return false;
        }
        TypIndexDescriptor that = (TypIndexDescriptor) other;
        if (!this.range.equals(that.range)) {
            return false;
        }
        return this.itemSize == that.itemSize;
    }

    @Override
    public final int hashCode() {
        // range is dereferenced directly, so a null range makes hashCode, and equals on this
        // instance, throw NullPointerException.
        int hash = this.range.hashCode();
        return Integer.hashCode(this.itemSize) + (hash * 31);
    }

    @Override
    public final String toString() {
        return "TypIndexDescriptor(range=" + range + ", itemSize=" + itemSize + ")";
    }
}
