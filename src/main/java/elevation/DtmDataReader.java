/*
 * Opens one DTM data file for sample reads through exactly one of two readers: a file shorter than
 * 20971520 bytes (20 MiB) is loaded whole into memoryReader with fileReader null, and a longer one
 * gets fileReader with memoryReader null. ElevationProcessor caches instances and reads 2-byte
 * samples through whichever reader is set.
 */
package elevation;

import com.dradenia.kmp.logger.ILogger;
import com.dradenia.kmp.logger.LogCategory;
import com.dradenia.kmp.logger.Logger;
import com.dradenia.kmp.logger.LoggerDefault;

import app.location3.FileUtils;
import app.io.RandomFileReader;
import app.util8.ObjectReader;

import java.io.File;

/**
 * Reader of DTM data; files under 20 MB are read into memory, larger ones
 * directly from the file.
 */
public final class DtmDataReader {
    public final RandomFileReader fileReader;
    public ObjectReader memoryReader;
    public final File file;

    public DtmDataReader(File file) {
        try {
            this.file = file;
            // The exception is never thrown; it only goes to logInfo, so the log entry carries the
            // stack of whoever constructed the reader.
            Exception ex = new Exception("DtmDataReader");
            LogCategory category = LogCategory.GENERAL;
            if (category.minPriority.value <= 3) {
                ILogger current = Logger.logger;
                ILogger logger = current == null ? LoggerDefault.INSTANCE : current;
                String tag = Logger.buildTag(category, null);
                long length = file.length();
                boolean inMemory = file.length() < 20971520L;
                logger.logInfo(tag, "DtmDataReader(" + file + "), length: " + length + ", inMemory: " + inMemory, ex);
            }

            if (file.length() < 20971520L) {
                this.memoryReader = new ObjectReader(FileUtils.instance.readBytes(file, -1));
                this.fileReader = null;
            } else {
                this.memoryReader = null;
                this.fileReader = new RandomFileReader(file, 102400);
            }
        } catch (Throwable t) {
            // Rethrows t unchanged, checked exceptions from reading the file included; writing it
            // as a throw lets the compiler treat the catch as ending the constructor.
            throw sneakyThrow(t);
        }
    }

    /**
     * Rethrows the passed throwable without declaring checked exceptions.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
