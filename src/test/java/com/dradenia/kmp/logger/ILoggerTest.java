package com.dradenia.kmp.logger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import app.logging5.CompositeLogger;

/**
 * The short forms every caller uses on the installed logger ((Logger.logger ?: LoggerDefault).w,
 * .e, .d ...): each must reach its own level, and a debug line with a throwable carries the
 * stack trace after the message. Checked on CompositeLogger, the logger the app installs.
 */
public class ILoggerTest {

    /** Records each call as "level|tag|msg|throwable". */
    private static final class Recorder implements ILogger {
        final List<String> calls = new ArrayList<>();

        @Override public void logVerbose(String tag, String msg) { calls.add("V|" + tag + "|" + msg + "|null"); }
        @Override public void logDebug(String tag, String msg) { calls.add("D|" + tag + "|" + msg + "|null"); }
        @Override public void logInfo(String tag, String msg, Throwable t) { calls.add("I|" + tag + "|" + msg + "|" + t); }
        @Override public void logWarning(String tag, String msg, Throwable t) { calls.add("W|" + tag + "|" + msg + "|" + t); }
        @Override public void logError(String tag, String msg, Throwable t) { calls.add("E|" + tag + "|" + msg + "|" + t); }
    }

    private static ILogger composite(Recorder recorder) {
        return new CompositeLogger(new ArrayList<>(Arrays.asList(recorder)));
    }

    /** v, i/info, w/logW/warn/logWarn and e/logE/error reach verbose, info, warning and error with their throwable. */
    @Test
    public void shortFormsReachTheirLevel() {
        Recorder recorder = new Recorder();
        ILogger logger = composite(recorder);
        Exception t = new IllegalStateException("x");

        logger.v("T", "a");
        logger.i("T", "b", null);
        logger.info("T", "c", t);
        logger.logInfo("T", "c2");
        logger.w("T", "d", t);
        logger.logW("T", "e", null);
        logger.warn("T", "f", null);
        logger.logWarn("T", "g", null);
        logger.logWarning("T", null);
        logger.e("T", "h", t);
        logger.logE("T", "i", null);
        logger.error("T", "j", null);
        logger.logError("T", "k");

        assertEquals(Arrays.asList("V|T|a|null", "I|T|b|null", "I|T|c|" + t, "I|T|c2|null",
                "W|T|d|" + t, "W|T|e|null", "W|T|f|null", "W|T|g|null", "W|T|null|null",
                "E|T|h|" + t, "E|T|i|null", "E|T|j|null", "E|T|k|null"), recorder.calls);
    }

    /**
     * Debug has no throwable slot: d, logD, debug and logDebug with a throwable send the message,
     * a line break and the throwable's stack trace; without one the message alone.
     */
    @Test
    public void debugAppendsStackTraceOfThrowable() {
        Recorder recorder = new Recorder();
        ILogger logger = composite(recorder);
        Exception t = new IllegalStateException("boom");

        logger.d("T", "m", t);
        logger.logD("T", "m", t);
        logger.debug("T", "m", t);
        logger.logDebug("T", "m", t);
        logger.d("T", "plain", null);

        assertEquals(5, recorder.calls.size());
        for (String call : recorder.calls.subList(0, 4)) {
            assertTrue(call, call.startsWith("D|T|m\njava.lang.IllegalStateException: boom\n\tat "));
            assertTrue(call, call.contains("ILoggerTest.debugAppendsStackTraceOfThrowable"));
        }
        assertEquals("D|T|plain|null", recorder.calls.get(4));
    }
}
