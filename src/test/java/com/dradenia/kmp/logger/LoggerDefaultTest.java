package com.dradenia.kmp.logger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.util.Log;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import app.logging5.CompositeLogger;

/**
 * Logging before AppHelper installs a logger (Logger.logger null): Logger and the app's own
 * callers (StreamCloser, FileSizeCollector, StopWatch) fall back to LoggerDefault after checking
 * the category's minimal priority against the message's, android Log numbers (WARN 5, ERROR 6).
 */
@RunWith(RobolectricTestRunner.class)
public class LoggerDefaultTest {

    private CompositeLogger previous;

    @Before
    public void noInstalledLogger() {
        previous = Logger.logger;
        Logger.logger = null;
        ShadowLog.clear();
    }

    @After
    public void restore() {
        Logger.logger = previous;
    }

    /**
     * A category logs messages at or above its minimal priority, under its prefix joined to the
     * tag; LoggerDefault hands warnings and errors (with their cause) to android Log and drops
     * debug lines even where the category lets them through.
     */
    @Test
    public void categoryThresholdThenOnlyWarningsAndErrorsReachAndroidLog() {
        LogCategory category = new LogCategory("NTR-", LogPriority.ERROR, false, "NTRIP", "d");
        Exception cause = new IllegalStateException("socket");

        Logger.INSTANCE.w(category, "Client", () -> "below error");
        Logger.INSTANCE.e(cause, "Client", category, () -> "failed");
        category.minPriority = LogPriority.WARN;
        Logger.INSTANCE.w(category, "Client", () -> "slow");
        category.minPriority = LogPriority.VERBOSE;
        Logger.INSTANCE.d(category, "Client", () -> "debug");

        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("NTR-Client");
        assertEquals(2, logs.size());
        assertEquals(Log.ERROR, logs.get(0).type);
        assertEquals("failed", logs.get(0).msg);
        assertSame(cause, logs.get(0).throwable);
        assertEquals(Log.WARN, logs.get(1).type);
        assertEquals("slow", logs.get(1).msg);
        // the callers' own gates (value <= 5 before a warning, <= 6 before an error) rest on these
        assertEquals(Log.WARN, LogPriority.WARN.value);
        assertEquals(Log.ERROR, LogPriority.ERROR.value);
    }
}
