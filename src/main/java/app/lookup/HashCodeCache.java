/*
 * Interns one HashCodeCache per String hash code and uses that code to find matching text in a
 * list of CacheEntry values.
 */
package app.lookup;

import app.entries.CacheEntry;

import java.util.HashMap;
import java.util.List;

public final class HashCodeCache {

    // One shared instance per string hash code.
    public static final HashMap instances = new HashMap();
    public final int hash;

    public HashCodeCache(int i) {
        this.hash = i;
    }

    /**
     * Strings with equal hashCode share one instance, which is created and stored on the first
     * call for that code.
     */
    public static HashCodeCache of(String str) {
        int hashCode = str.hashCode();
        Integer valueOf = hashCode;
        HashMap<Integer, HashCodeCache> map = instances;
        HashCodeCache instance = (HashCodeCache) map.get(valueOf);
        if (instance == null) {
            instance = new HashCodeCache(hashCode);
            map.put(hashCode, instance);
        }
        return instance;
    }

    /**
     * The first entry with an equal hash wins; null for an empty list or no match.
     */
    public final String findText(List list) {
        for (int i = 0; i < list.size(); i++) {
            int entryHash = ((CacheEntry) list.get(i)).hash;
            if (hash == entryHash) {
                return ((CacheEntry) list.get(i)).text;
            }
        }
        return null;
    }
}
