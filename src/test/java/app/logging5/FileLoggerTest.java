package app.logging5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The day's log file that AppHelper.initializeLogger sets up (FileLogger inside the CompositeLogger). */
public class FileLoggerTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Each entry is appended to <prefix>.txt as "time TAB letter TAB tag TAB message"; levels below
     * minLevel are dropped, minLevel itself is kept; 2..7 are V D I W E A, any other level is X.
     */
    @Test
    public void entriesAreAppendedWithLevelLetterAndFilteredByMinLevel() throws Exception {
        File dir = folder.getRoot();
        FileLogger logger = new FileLogger("2026-12-18", 3, dir);

        for (int level = 1; level <= 8; level++) {
            logger.writeEntry(level, "Gps", "fix " + level, null);
        }

        File file = new File(dir, "2026-12-18.txt");
        assertEquals(file, logger.logFile);
        List<String> lines = Files.readAllLines(file.toPath(), StandardCharsets.UTF_8);
        String[] letters = {"D", "I", "W", "E", "A", "X"};
        assertEquals(letters.length, lines.size());
        for (int i = 0; i < letters.length; i++) {
            String[] parts = lines.get(i).split("\t", -1);
            assertEquals(4, parts.length);
            logger.timeFormat.parse(parts[0]);
            assertEquals(letters[i], parts[1]);
            assertEquals("Gps", parts[2]);
            assertEquals("fix " + (i + 3), parts[3]);
        }
    }

    /**
     * A cause's stack trace follows the entry only for errors (level 6 and up); a warning's cause is
     * dropped, and later entries are appended after the trace.
     */
    @Test
    public void stackTraceIsWrittenForErrorsOnly() throws Exception {
        FileLogger logger = new FileLogger("log", 2, folder.getRoot());

        logger.logWarning("Net", "slow", new IllegalStateException("warning cause"));
        logger.logError("Net", "failed", new IllegalStateException("error cause"));
        logger.logWarning("Net", "after", null);

        String text = new String(Files.readAllBytes(logger.logFile.toPath()), StandardCharsets.UTF_8);
        assertFalse(text.contains("warning cause"));
        int error = text.indexOf("\tE\tNet\tfailed\n");
        int trace = text.indexOf("java.lang.IllegalStateException: error cause");
        int after = text.indexOf("\tW\tNet\tafter\n");
        assertTrue(text.indexOf("\tW\tNet\tslow\n") >= 0);
        assertTrue(error >= 0 && trace > error && after > trace);
    }

    /** Verbose, debug and info calls are written at their own levels, as V, D and I. */
    @Test
    public void verboseDebugAndInfoCallsUseTheirOwnLevels() throws Exception {
        FileLogger logger = new FileLogger("log", 2, folder.getRoot());

        logger.logVerbose("Gps", "verbose");
        logger.logDebug("Gps", "debug");
        logger.logInfo("Gps", "info", null);

        List<String> lines = Files.readAllLines(logger.logFile.toPath(), StandardCharsets.UTF_8);
        assertEquals(3, lines.size());
        assertTrue(lines.get(0).endsWith("\tV\tGps\tverbose"));
        assertTrue(lines.get(1).endsWith("\tD\tGps\tdebug"));
        assertTrue(lines.get(2).endsWith("\tI\tGps\tinfo"));
    }
}
