/*
 * Callback applied to one path at a time that adds regular files into four shared atomic
 * accumulators: total bytes, file count, largest size and the path of that largest file. The
 * caller creates the atomics, passes them in, and reads them after all paths have been visited;
 * the collector keeps no other state. Read failures are logged and skipped, so an unreadable path
 * leaves every accumulator unchanged.
 */
package filestats;

import com.dradenia.kmp.logger.ILogger;
import com.dradenia.kmp.logger.LogCategory;
import com.dradenia.kmp.logger.Logger;
import com.dradenia.kmp.logger.LoggerDefault;

import kotlin.jvm.functions.Function1;
import java.nio.file.NoSuchFileException;
import app.request.VoidValue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.BasicFileAttributes;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Custom file visitor that accumulates file statistics.
 */
public final class FileSizeCollector implements Function1 {
    /** Total size in bytes */
    public final AtomicLong totalSize;
    /** Number of files found */
    public final AtomicInteger fileCount;
    /** Size of the largest file */
    public final AtomicLong largestSize;
    /** Path of the largest file */
    public final AtomicReference largestPath;

    public FileSizeCollector(AtomicLong totalSize, AtomicInteger fileCount, AtomicLong largestSize, AtomicReference largestPath) {
        this.totalSize = totalSize;
        this.fileCount = fileCount;
        this.largestSize = largestSize;
        this.largestPath = largestPath;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object o) {
        Path path = (Path) o;
        ILogger defaultLogger = LoggerDefault.INSTANCE;
        try {
            BasicFileAttributes attrs = Files.readAttributes(path, BasicFileAttributes.class);
            // Directories and other non-regular entries add nothing to the totals.
            if (attrs.isRegularFile() && !attrs.isSymbolicLink()) {
                long size = attrs.size();
                totalSize.addAndGet(size);
                fileCount.incrementAndGet();

                // The strictly-greater comparison keeps the first path on ties; e.g. sizes 10, 30,
                // 30 leave largestSize at 30, pointing at the first 30-byte file.
                if (size > largestSize.get()) {
                    largestSize.set(size);
                    largestPath.set(path);
                }
            }
        } catch (NoSuchFileException e) {
            // File may have been deleted during traversal
            LogCategory category = LogCategory.FILES;
            if (category.minPriority.value <= 5) {
                // Warnings go to Logger.logger when one is configured, otherwise to the default
                // logger.
                ILogger logger = Logger.logger;
                (logger != null ? logger : defaultLogger)
                        .logWarning(Logger.buildTag(category, null), "File no longer exists: " + path, e);
            }
        } catch (IOException e) {
            LogCategory category = LogCategory.FILES;
            if (category.minPriority.value <= 5) {
                ILogger logger = Logger.logger;
                (logger != null ? logger : defaultLogger)
                        .logWarning(Logger.buildTag(category, null), "Error reading attributes of " + path + ": " + e.getMessage(), e);
            }
        }
        // Returns the shared no-value instance because the callback contract requires a result.
        return VoidValue.INSTANCE;
    }
}
