/*
 * Holds a list of file paths and derives the distinct parent directories from it, which the
 * constructor computes once and stores in fileNames. Equality and hashing use only files, so two
 * instances with equal path lists match.
 */
package app.backup2;



import kotlin.collections.CollectionsKt;
import app.location3.FileUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class FileAnalysisContent {

    public final List files;
    public final List fileNames;

    public FileAnalysisContent(final List files) {
        super();
        this.files = files;
        ArrayList parentPaths = new ArrayList();
        Iterator iterator = files.iterator();

        while (iterator.hasNext()) {
            String path = (String) iterator.next();
            String parentPath = FileUtils.getParentPath(path);
            if (parentPath != null) {
                parentPaths.add(parentPath);
            }
        }

        // If getParentPath gives p for two paths and q for a third, fileNames is [p, q]: toSet
        // drops repeats and keeps first-seen order, and a null parent adds nothing.
        this.fileNames = CollectionsKt.toList(CollectionsKt.toSet(parentPaths));
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof FileAnalysisContent) {
                if (this.files.equals(((FileAnalysisContent) o).files)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return this.files.hashCode();
    }

    @Override
    public String toString() {
        return "FileForAnalysisContent(files=" + this.files + ")";
    }
}
