/*
 * Immutable pair of a String key and a Long value, with equality, hashing and a readable string
 * form based on both fields.
 */
package app.work;

/**
 * String key & Long value
 */
public final class PreferenceEntry {
    public final String key;
    public final Long value;

    public PreferenceEntry(String k, Long v) {
        this.key = k;
        this.value = v;
    }

    @Override
    public final boolean equals(Object o) {
        // Matches only another PreferenceEntry whose key and value are both equal; a null key or
        // value makes this throw.
        if ((this == o) || ((o instanceof PreferenceEntry)
                && this.key.equals(((PreferenceEntry) o).key)
                && this.value.equals(((PreferenceEntry) o).value))) {
            return true;
        }
        return false;
    }

    @Override
    public final String toString() {
        return "Preference(key=" + this.key + ", value=" + this.value + ')';
    }

    @Override
    public final int hashCode() {
        // Example: a key hash of 1 and a value hash of 2 give 31 + 2 = 33.
        return this.value.hashCode() + (key.hashCode() * 31);
    }
}
