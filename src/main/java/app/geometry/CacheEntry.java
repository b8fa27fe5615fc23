package app.geometry;

/**
 * A map data tag: a key and its value (e.g. natural=water). Tags are equal when both parts are,
 * and are ordered by key, then by value (the order in which map keys compare their tag lists).
 */
public final class CacheEntry implements Comparable<CacheEntry> {
    public final String key;
    public final String value;

    public CacheEntry(String key, String value) {
        this.key = key;
        this.value = value;
    }

    @Override
    public int compareTo(CacheEntry other) {
        int byKey = key.compareTo(other.key);
        return byKey != 0 ? byKey : value.compareTo(other.value);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CacheEntry)) {
            return false;
        }
        CacheEntry other = (CacheEntry) obj;
        return (key == null ? other.key == null : key.equals(other.key))
                && (value == null ? other.value == null : value.equals(other.value));
    }

    @Override
    public int hashCode() {
        int result = 31 + (key == null ? 0 : key.hashCode());
        return 31 * result + (value == null ? 0 : value.hashCode());
    }

    @Override
    public String toString() {
        return key + "=" + value;
    }
}
