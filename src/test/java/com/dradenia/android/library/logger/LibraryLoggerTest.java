/*
 * Sends the static Logger's output to a temporary file and checks the lines written. Before each
 * test, the current CompositeLogger of the kmp Logger is saved and replaced by one that holds only
 * a FileLogger. After the test, the saved logger is put back so later tests keep it. The test
 * makes two error calls and two warning calls. It then expects tab-separated entry lines of a
 * leading field, level letter, tag and message, with the exception's text on the line after its
 * entry.
 */
package com.dradenia.android.library.logger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import app.logging5.CompositeLogger;
import app.logging5.FileLogger;

/** The static Logger that the app's code calls for its errors and warnings. */
public class LibraryLoggerTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private CompositeLogger previous;
    private FileLogger file;

    @Before
    public void installFileLogger() {
        previous = com.dradenia.kmp.logger.Logger.logger;
        // The log file lives in the rule's folder, which JUnit deletes after each test.
        file = new FileLogger("log", 2, folder.getRoot());
        ArrayList<Object> loggers = new ArrayList<>();
        loggers.add(file);
        com.dradenia.kmp.logger.Logger.logger = new CompositeLogger(loggers);
    }

    @After
    public void restore() {
        com.dradenia.kmp.logger.Logger.logger = previous;
    }

    /**
     * Errors and warnings go to the installed logger as errors and warnings, tagged with the calling
     * class's name (the Logger's own stack frames are skipped); an error's cause reaches it.
     */
    @Test
    public void errorsAndWarningsReachTheInstalledLoggerUnderTheCallersTag() throws Exception {
        Logger.logError(new IllegalStateException("disk full"), "save failed");
        Logger.logError("no project");
        Logger.logWarning(new RuntimeException("ignored"), "retrying");
        Logger.logWarning("slow");

        List<String> lines = Files.readAllLines(file.logFile.toPath(), StandardCharsets.UTF_8);
        assertTrue(lines.get(0).endsWith("\tE\tLibraryLoggerTest\tsave failed"));
        assertEquals("java.lang.IllegalStateException: disk full", lines.get(1));
        List<String> entries = new ArrayList<>();
        for (String line : lines) {
            if (line.contains("\tLibraryLoggerTest\t")) {
                // Drops the first tab-separated field, so the comparisons below do not depend on
                // it.
                entries.add(line.substring(line.indexOf('\t') + 1));
            }
        }
        // One tagged line per call; the exception's own line does not carry the tab-bounded tag.
        assertEquals(4, entries.size());
        assertEquals("E\tLibraryLoggerTest\tno project", entries.get(1));
        assertEquals("W\tLibraryLoggerTest\tretrying", entries.get(2));
        assertEquals("W\tLibraryLoggerTest\tslow", entries.get(3));
    }

}
