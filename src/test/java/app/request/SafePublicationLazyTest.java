package app.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;

public class SafePublicationLazyTest {

    /**
     * PropertyDescriptorImpl's accessor is built on first read and then reused; a null result is
     * kept (b holds null, not the Uninitialized sentinel) and toString does not build it.
     */
    @Test
    public void valueIsBuiltOnceEvenForNull() {
        AtomicInteger runs = new AtomicInteger();
        SafePublicationLazy lazy = new SafePublicationLazy(() -> {
            runs.incrementAndGet();
            return null;
        });

        assertEquals("Lazy value not initialized yet.", lazy.toString());
        assertNull(lazy.getValue());
        assertNull(lazy.getValue());
        assertEquals(1, runs.get());
        assertNull(lazy.initializer);
    }

    /** An initializer that throws is kept, so the next read runs it again and gets the value. */
    @Test
    public void failedInitializerIsRetried() {
        AtomicInteger runs = new AtomicInteger();
        SafePublicationLazy lazy = new SafePublicationLazy(() -> {
            if (runs.incrementAndGet() == 1) {
                throw new IllegalStateException("first try fails");
            }
            return "accessor";
        });

        try {
            lazy.getValue();
            fail("expected the initializer's exception");
        } catch (IllegalStateException expected) {
            // not built yet
        }
        assertEquals("accessor", lazy.getValue());
        assertEquals("accessor", lazy.getValue());
        assertEquals(2, runs.get());
    }
}
