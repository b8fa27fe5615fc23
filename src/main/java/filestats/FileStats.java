package filestats;

import java.io.File;

/**
 * Holder for file statistics results.
 */
public final class FileStats {
    /**
     * All fields are mutable, and largestPath stays null until it is assigned.
     */
    public long totalSize;
    public int fileCount;
    public File largestPath;
}
