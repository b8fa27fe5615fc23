package app.entries;

/**
 * A text stored with the hash code it is looked up by (see app.lookup.HashCodeCache).
 */
public final class CacheEntry {

    public final int hash;
    public final String text;

    public CacheEntry(int hash, String text) {
        this.hash = hash;
        this.text = text;
    }
}
