/*
 * Orders file entries for the browser list, with directories always ahead of files. Directories
 * are compared among themselves by getPath2 through w_2.u0. Files are compared by modification
 * time when sortKey is 102, by length when it is 101, and by path for any other key. Equal times
 * or lengths also fall back to path.
 */
package app.browser;

import app.model.FileEntry;

import e80.w_2;

import java.util.Comparator;

/**
 * Comparator for file list, directories always go first.
 */
public final class FileItemComparator implements Comparator<FileEntry> {

    public final boolean descending;
    public final long sortKey;
    @Override
    public final int compare(FileEntry fileEntry1, FileEntry fileEntry2) {
        fileEntry1.getClass();
        fileEntry2.getClass();
        boolean isDirectory = fileEntry1.isDirectory;
        if (isDirectory && !fileEntry2.isDirectory) {
            return -1;
        }
        if (!isDirectory && fileEntry2.isDirectory) {
            return 1;
        }
        // This return comes before the descending check, so directory order is never reversed and
        // directories stay first even in descending mode.
        if (isDirectory && fileEntry2.isDirectory) {
            return w_2.u0(fileEntry1.getPath2(), fileEntry2.getPath2());
        }
        int result;
        long key = sortKey;
        if (key == 102L) {
            if (fileEntry1.lastModified < fileEntry2.lastModified) {
                result = -1;
            } else if (fileEntry1.lastModified > fileEntry2.lastModified) {
                result = 1;
            } else {
                result = w_2.u0(fileEntry1.getPath2(), fileEntry2.getPath2());
            }
        } else if (key == 101L) {
            if (fileEntry1.length < fileEntry2.length) {
                result = -1;
            } else if (fileEntry1.length > fileEntry2.length) {
                result = 1;
            } else {
                result = w_2.u0(fileEntry1.getPath2(), fileEntry2.getPath2());
            }
        } else {
            result = w_2.u0(fileEntry1.getPath2(), fileEntry2.getPath2());
        }
        if (!descending) {
            return result;
        }
        // Only the file comparison is negated: for example, two files of lengths 10 and 20 with
        // key 101 give -1, or 1 when descending.
        return result * -1;
    }

    /**
     * Main constructor.
     *
     * @param sortKey       sort key
     * @param descending    reverse the order of files
     */

    public FileItemComparator(long sortKey, boolean descending) {
        this.descending = descending;
        this.sortKey = sortKey;
    }
}
