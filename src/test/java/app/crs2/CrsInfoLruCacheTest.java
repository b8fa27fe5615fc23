package app.crs2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class CrsInfoLruCacheTest {

    private static int made;

    private static CrsMetadata meta() {
        made++;
        return new CrsMetadata(LengthUnit.METRE, false, null, new CrsBounds(made, made, made, made));
    }

    /**
     * The CRS metadata cache of CrsUtils (accessOrder false) keeps at most 100 codes: the 101st
     * put drops the code put first, even if that code was read in between.
     */
    @Test
    public void keepsHundredCodesAndDropsTheFirstPut() {
        CrsInfoLruCache cache = new CrsInfoLruCache(128, 0.75f, false);
        for (int code = 1; code <= 100; code++) {
            cache.put(code, meta());
        }
        assertEquals(100, cache.size());
        cache.get(1);

        cache.put(4326, meta());

        assertEquals(100, cache.size());
        assertFalse(cache.containsKey(1));
        assertTrue(cache.containsKey(2));
        assertTrue(cache.containsKey(4326));
    }

    /**
     * A key that is not an Integer EPSG code finds nothing: absent, null, the given default, and
     * nothing removed; the same code as an Integer finds its metadata.
     */
    @Test
    public void nonIntegerCodeFindsNothing() {
        CrsInfoLruCache cache = new CrsInfoLruCache(128, 0.75f, false);
        CrsMetadata wgs = meta();
        CrsMetadata fallback = meta();
        cache.put(4326, wgs);

        assertFalse(cache.containsKey(4326L));
        assertNull(cache.get("4326"));
        assertSame(fallback, cache.getOrDefault(4326L, fallback));
        assertNull(cache.remove(4326L));
        assertFalse(cache.remove("4326", wgs));
        assertSame(wgs, cache.get(4326));
        assertSame(wgs, cache.getOrDefault(4326, fallback));
    }
}
