package app.limits;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class CountLimitListenerTest {

    /**
     * A limited read (StreamCopier.readBytes) stops once the bytes copied so far pass the limit;
     * reaching it exactly goes on, and only the running total counts, not the chunk size.
     */
    @Test
    public void stopsOnlyWhenTheCopiedTotalPassesTheLimit() {
        CountLimitListener listener = new CountLimitListener(100);
        listener.updateTimestamp(8192, 100);
        assertFalse(listener.canRetry());
        listener.updateTimestamp(1, 101);
        assertTrue(listener.canRetry());
    }
}
