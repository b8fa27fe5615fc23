/*
 * Pairs a name with a File and records the file's length at construction, or -1 when the file does
 * not exist then; the size is never refreshed.
 */
package storedb;

import app.handler.AppTaskHandler;

import java.io.File;

public final class FileEntry {
    public final File file;
    public final long size;
    public final String name;

    public FileEntry(AppTaskHandler appTaskHandler, String str, File file) {
        this.name = str;
        this.file = file;
        long length = -1;
        if (!file.exists()) {
            file.getName();
        } else {
            length = file.length();
        }
        this.size = length;
    }
}
