/*
 * Captures, once at construction, a snapshot of a file: whether it exists, its canonical path
 * after following symbolic links, whether any link was crossed, and a writability flag. toString
 * renders all five fields for diagnostics.
 */
package app.filetest;

import app.text.HtmlFormatter;

import java.io.File;
import java.io.IOException;

import app.location3.FileUtils;

/**
 * Helper class that provides info about particular file.
 */
public final class FileToTest {

    public final File fileOrig;
    public final String fileCanonical;
    public final boolean exists;
    public boolean isSymlink;
    public boolean isWritable;

    public FileToTest(File file) throws IOException {
        File file0 = this.fileOrig = file;

        boolean lExistsFile = file0.exists();
        this.exists = lExistsFile;

        // For a missing file no link is resolved; the path is only made absolute, and isSymlink
        // and isWritable keep their default false.
        if (lExistsFile) {
            // follow symbolic links until the real file is reached
            File f2;
            for (f2 = file0; FileUtils.isSymbolicLink(f2); f2 = f2.getCanonicalFile()) {
                this.isSymlink = true;
            }
            this.fileCanonical = f2.getCanonicalPath();
            // Writability is checked on the original path, not on the resolved target.
            this.isWritable = FileUtils.isDirectoryWritable(this.fileOrig);
        } else {
            this.fileCanonical = file0.getAbsolutePath();
        }
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("FileToTest [exists: ");
        sb.append(this.exists);
        sb.append(", fileOrig: ");
        sb.append(this.fileOrig);
        sb.append(", fileCanonical: ");
        sb.append(this.fileCanonical);
        sb.append(", isSymlink: ");
        sb.append(this.isSymlink);
        sb.append(", isWritable: ");
        // The last flag and the closing bracket are handed to HtmlFormatter.appendAndClose, which
        // produces the returned string.
        return HtmlFormatter.appendAndClose("]", sb, this.isWritable);
    }
}
