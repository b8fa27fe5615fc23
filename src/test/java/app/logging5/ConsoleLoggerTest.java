/*
 * Checks both output paths of ConsoleLogger under Robolectric. In mode 1 the calls are read back
 * from ShadowLog, which records android Log calls by tag. In mode 0, System.out is swapped for a
 * buffer so the printed lines can be searched, and ShadowLog must stay empty.
 */
package app.logging5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** The console logger that AppHelper.initializeLogger picks by log mode (ConsoleLogger(1) or ConsoleLogger(0)). */
@RunWith(RobolectricTestRunner.class)
public class ConsoleLoggerTest {

    /**
     * Mode 1 sends only warnings and errors, with their causes, to android Log; debug, info and
     * verbose calls are dropped.
     */
    @Test
    public void modeOneLogsOnlyWarningsAndErrorsToAndroidLog() {
        // ShadowLog keeps entries between calls, so clearing it first makes the counts below cover
        // only this test's entries.
        ShadowLog.clear();
        ConsoleLogger logger = new ConsoleLogger(1);
        Exception cause = new IllegalStateException("gps off");

        logger.logDebug("Loc", "debug");
        logger.logInfo("Loc", "info", null);
        logger.logVerbose("Loc", "verbose");
        logger.logWarning("Loc", "no fix", cause);
        logger.logError("Loc", "failed", cause);

        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("Loc");
        // Five calls under one tag leave two entries, warning then error in call order, so the
        // debug, info and verbose calls wrote nothing.
        assertEquals(2, logs.size());
        assertEquals(Log.WARN, logs.get(0).type);
        assertEquals("no fix", logs.get(0).msg);
        // assertSame checks that the exact exception object passed in reaches Log, not just an
        // equal one.
        assertSame(cause, logs.get(0).throwable);
        assertEquals(Log.ERROR, logs.get(1).type);
        assertEquals("failed", logs.get(1).msg);
        assertSame(cause, logs.get(1).throwable);
    }

    /** Mode 0 prints every call to standard output as "P<level>, <tag>, msg: <message>", nothing to android Log. */
    @Test
    public void modeZeroPrintsEveryCallToStandardOutput() {
        ShadowLog.clear();
        ConsoleLogger logger = new ConsoleLogger(0);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        PrintStream previous = System.out;
        // The second argument turns on autoflush, so printed text reaches the buffer without an
        // explicit flush.
        System.setOut(new PrintStream(out, true));
        try {
            logger.logWarning("Net", "slow", new IllegalStateException("cause"));
            logger.logError("Net", "failed", null);
            logger.logDebug("Net", "debug");
        } finally {
            // Restoring in finally keeps a failing call from leaving System.out redirected for
            // later tests.
            System.setOut(previous);
        }

        String text = new String(out.toByteArray(), StandardCharsets.UTF_8);
        assertTrue(text, text.contains("P5, Net, msg: slow"));
        // 5 and 6 match the values of Log.WARN and Log.ERROR.
        assertTrue(text, text.contains("P6, Net, msg: failed"));
        // Only the tail is matched for debug, so its level digit is not asserted.
        assertTrue(text, text.contains(", Net, msg: debug"));
        assertTrue(ShadowLog.getLogsForTag("Net").isEmpty());
    }
}
