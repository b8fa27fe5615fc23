/*
 * Appends log entries as text lines to prefix.txt inside the given directory. Each ILogger call
 * maps to a numeric level (verbose 2, debug 3, info 4, warning 5, error 6) and goes through
 * writeEntry. writeEntry drops levels below minLevel, stamps the wall-clock time and adds a
 * one-letter level code, the tag and the message, plus a stack trace for errors. Each entry opens
 * the file to append, so nothing stays open between calls.
 */
package app.logging5;

import com.dradenia.kmp.logger.ILogger;

import format.HtmlFormatter;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class FileLogger implements ILogger {
    public final File logFile;
    public final int minLevel;
    public final SimpleDateFormat timeFormat;

    public FileLogger(String prefix, int minLevel, File logDir) {
        this.minLevel = minLevel;
        this.logFile = new File(logDir, prefix.concat(".txt"));
        this.timeFormat = new SimpleDateFormat("HH:mm:ss.SSS", Locale.getDefault());
    }

    @Override
    public final void logWarning(String tag, String msg, Throwable t) {
        // The throwable is not passed on, so warnings never carry a stack trace.
        writeEntry(5, tag, msg, null);
    }

    @Override
    public final void logDebug(String tag, String msg) {
        writeEntry(3, tag, msg, null);
    }

    @Override
    public final void logError(String tag, String msg, Throwable t) {
        writeEntry(6, tag, msg, t);
    }

    @Override
    public final void logInfo(String tag, String msg, Throwable t) {
        writeEntry(4, tag, msg, null);
    }

    @Override
    public final void logVerbose(String tag, String msg) {
        writeEntry(2, tag, msg, null);
    }

    public final void writeEntry(int level, String tag, String msg, Throwable t) {
        // Example: with minLevel 4, debug (3) and verbose (2) return here and nothing is written.
        if (level < minLevel) {
            return;
        }
        StringBuilder entry = new StringBuilder();
        Date timestamp = new Date();
        entry.append(timeFormat.format(timestamp))
                .append("\t");
        String levelStr;
        // Levels outside 2 to 7 are written with the letter X.
        switch (level) {
            case 2: levelStr = "V"; break;
            case 3: levelStr = "D"; break;
            case 4: levelStr = "I"; break;
            case 5: levelStr = "W"; break;
            case 6: levelStr = "E"; break;
            case 7: levelStr = "A"; break;
            default: levelStr = "X"; break;
        }
        HtmlFormatter.appendAll(entry, levelStr, "\t", tag, "\t");
        entry.append(msg).append("\n");
        // stack traces are written for errors only
        if (level >= 6 && t != null) {
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            t.printStackTrace(pw);
            pw.flush();
            String stackTrace = sw.toString();
            entry.append(stackTrace).append("\n");
        }
        // A failed write is reported on standard error and swallowed, so a write failure does not
        // reach the caller.
        try {
            kotlin.io.FilesKt.appendText(logFile, entry.toString(), kotlin.text.Charsets.UTF_8);
        } catch (Exception ex) {
            System.err.println("write(" + level + ", " + tag + "), failed to write");
            ex.printStackTrace();
        }
    }
}
