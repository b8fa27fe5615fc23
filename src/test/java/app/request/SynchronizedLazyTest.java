package app.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;

public class SynchronizedLazyTest {

    /**
     * Shared lazies such as ColorUtils.namedColors build their value once: later reads reuse it,
     * a null result counts as built (not re-run), and toString does not trigger the build.
     */
    @Test
    public void initializerRunsOnceEvenForNull() {
        AtomicInteger runs = new AtomicInteger();
        SynchronizedLazy lazy = new SynchronizedLazy(() -> {
            runs.incrementAndGet();
            return null;
        });

        assertEquals("Lazy value not initialized yet.", lazy.toString());
        assertEquals(0, runs.get());
        assertNull(lazy.getValue());
        assertNull(lazy.getValue());
        assertTrue(lazy.isInitialized());
        assertEquals(1, runs.get());
        assertEquals("null", lazy.toString());
    }

    /** An initializer that throws leaves the lazy unbuilt, so the next read tries again. */
    @Test
    public void failedInitializerIsRetried() {
        AtomicInteger runs = new AtomicInteger();
        SynchronizedLazy lazy = new SynchronizedLazy(() -> {
            if (runs.incrementAndGet() == 1) {
                throw new IllegalStateException("first try fails");
            }
            return "ready";
        });

        try {
            lazy.getValue();
            fail("expected the initializer's exception");
        } catch (IllegalStateException expected) {
            assertFalse(lazy.isInitialized());
        }
        assertEquals("ready", lazy.getValue());
        assertEquals(2, runs.get());
    }
}
