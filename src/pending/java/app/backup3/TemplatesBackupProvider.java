/*
 * Backs up and restores the templates/ folder of a data directory as a single backup task.
 * matchesContent finds that prefix among an archive's file names, and backupEntry delegates the
 * folder to backupDirectory2. restoreEntry writes back only entries named under templates/ whose
 * canonical target remains inside that folder. getFileSize reads the folder's size from disk, and
 * getLabel returns its absolute path under the app data directory.
 */
package app.backup3;

import app.backup.BackupProgressCallback;
import app.backup.BackupSizeCounter;

import app.backup2.BackupMode;
import app.backup2.BackupTask;
import app.backup2.FileAnalysisContent;

import app.classmap.FileUtils;

import app.common.AppContext;
import app.common.ResourceStrings;

import com.dradenia.gis.t4gis.R;


import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;
import java.util.zip.ZipOutputStream;
import kotlin.text.StringsKt;

public final class TemplatesBackupProvider extends BackupTask {

    public final long totalSize;

    public final BackupMode[] modes;

    public TemplatesBackupProvider() {
        this.totalSize = 12;
        this.modes = new BackupMode[]{BackupMode.USER, BackupMode.MIGRATE};
    }

    @Override
    public final boolean matchesContent(FileAnalysisContent fileAnalysisContent) {
        Iterable fileNames;
        fileNames = fileAnalysisContent.fileNames;
        // Returns true at the first name that begins with templates/, matched case-sensitively; no
        // names, or no match, gives false.
        Iterator iterator = fileNames.iterator();
        Object match = null;
        while (true) {
            if (!iterator.hasNext()) {
                break;
            }
            Object name = iterator.next();
            if (!StringsKt.startsWith((String) name, "templates/", false)) {
                continue;
            }
            match = name;
            break;
        }
        if (match == null) {
            return false;
        } else {
            return true;
        }
    }

    @Override
    public final String getDescription() {
        return ResourceStrings.getString(R.string.templates);
    }

    @Override
    public final boolean backupEntry(ZipOutputStream zipOutputStream, File file, BackupProgressCallback backupProgressCallback) throws IOException {
        return BackupTask.backupDirectory2(zipOutputStream, file, "templates/", backupProgressCallback);
    }

    @Override
    public final boolean restoreEntry(InputStream inputStream, File file, String str, BackupSizeCounter backupSizeCounter) {
        boolean result = true;
        File target = new File(file, str);
        // The canonical check catches names like templates/../config.db, which pass the prefix
        // test but resolve to root/config.db, outside templates/. Such entries are not written,
        // and false is returned.
        if (StringsKt.startsWith(str, "templates/", false) && isWithin(new File(file, "templates/"), target)) {
            BackupTask.restoreFile(inputStream, target, backupSizeCounter);
        } else {
            result = false;
        }
        return result;
    }

    private static boolean isWithin(File base, File target) {
        try {
            String basePath = base.getCanonicalPath();
            // Without the trailing separator, a sibling such as root/templatesOld/x would match
            // the prefix root/templates.
            if (!basePath.endsWith(File.separator)) {
                basePath = basePath + File.separator;
            }
            return target.getCanonicalPath().startsWith(basePath);
        } catch (IOException e) {
            // If either path cannot be canonicalised, the target is treated as outside and the
            // entry is refused.
            return false;
        }
    }

    @Override
    public final Long getFileSize(File file) {
        // Takes the total size from the directory metadata of templates/ under the given root and
        // boxes it into a Long.
        return new Long(FileUtils.getDirectoryMeta(new File(file, "templates/")).totalSize);
    }

    @Override
    public final long getTotalSize() {
        return this.totalSize;
    }

    @Override
    public final BackupMode[] getModes() {
        return this.modes;
    }

    @Override
    public final String getLabel() {
        String path = new File(AppContext.getApp().getDataDirectory(), "templates/").getAbsolutePath();
        return path;
    }
}
