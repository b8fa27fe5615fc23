package log.timing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.dradenia.kmp.logger.LogCategory;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StopWatchTest {

    /**
     * Mask bit 2 gives the default tag and bit 4 the default category, so the track validation
     * watch (TrackOps, mask 6 with null tag and category) still has both.
     */
    @Test
    public void maskFillsDefaultTagAndCategory() {
        StopWatch both = new StopWatch("validateTrack()", null, null, 6);
        assertEquals("StopWatch", both.tag);
        assertSame(LogCategory.DEFAULT, both.category);

        StopWatch tagOnly = new StopWatch("x", "Mine", LogCategory.DEFAULT, 2);
        assertEquals("StopWatch", tagOnly.tag);
        StopWatch none = new StopWatch("x", "Mine", null, 1);
        assertEquals("Mine", none.tag);
        assertEquals(null, none.category);
    }

    /**
     * A watch started in the past (the backup worker sets startTime) counts as running; stop adds
     * the run to what was accumulated, and afterwards the elapsed time stays at that total.
     */
    @Test
    public void stopAddsTheRunToAccumulatedAndFreezesElapsed() {
        StopWatch sw = new StopWatch("Backup", "StopWatch", LogCategory.DEFAULT);
        assertEquals(0L, sw.getElapsed());
        sw.accumulated = 50L;
        sw.startTime = System.currentTimeMillis() - 1000L;
        assertTrue(sw.getElapsed() >= 1050L);

        sw.stop("done");

        long total = sw.accumulated;
        assertTrue(String.valueOf(total), total >= 1050L && total < 1050L + 60_000L);
        assertEquals(total, sw.getElapsed());
    }
}
