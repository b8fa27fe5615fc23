package app.intent2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;

public class SmallIntCacheTest {

    /**
     * box keeps one shared Integer for each value from -2000 to 1999 (slot value + 2000), so the
     * effect injector's map keys box to the same instance with the same value; values outside the
     * range are boxed as they are.
     */
    @Test
    public void boxesFromTheCacheInsideItsRange() {
        assertSame(SmallIntCache.box(-2000), SmallIntCache.cache[0]);
        assertEquals(-2000, SmallIntCache.box(-2000).intValue());
        assertSame(SmallIntCache.box(5), SmallIntCache.cache[2005]);
        assertEquals(5, SmallIntCache.box(5).intValue());
        assertSame(SmallIntCache.box(1999), SmallIntCache.cache[3999]);
        assertEquals(1999, SmallIntCache.box(1999).intValue());
        assertEquals(2000, SmallIntCache.box(2000).intValue());
        assertEquals(-2001, SmallIntCache.box(-2001).intValue());
    }
}
