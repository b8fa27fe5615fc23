/*
 * Backs up and restores the projects/ folder of a data directory as one backup task. backupEntry
 * hands the folder to the shared backupDirectory2 routine, and matchesContent looks for that
 * prefix among an archive's file names. restoreEntry accepts only entries under projects/ whose
 * canonical target stays inside that folder. getFileSize measures the folder on disk, and getLabel
 * shows its absolute path in the app data directory.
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

public final class ProjectsBackupProvider extends BackupTask {

    public final long totalSize;

    public final BackupMode[] modes;

    public ProjectsBackupProvider() {
        this.totalSize = 11;
        this.modes = new BackupMode[]{BackupMode.USER, BackupMode.MIGRATE};
    }

    @Override
    public final boolean backupEntry(ZipOutputStream zipOutputStream, File file, BackupProgressCallback backupProgressCallback) throws IOException {
        return BackupTask.backupDirectory2(zipOutputStream, file, "projects/", backupProgressCallback);
    }

    @Override
    public final boolean matchesContent(FileAnalysisContent fileAnalysisContent) {
        Iterable fileNames;
        fileNames = fileAnalysisContent.fileNames;
        // Stops at the first name that starts with projects/, compared case-sensitively; an empty
        // name list gives false.
        Iterator iterator = fileNames.iterator();
        Object match = null;
        while (true) {
            if (!iterator.hasNext()) {
                break;
            }
            Object name = iterator.next();
            if (!StringsKt.startsWith((String) name, "projects/", false)) {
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
    public final Long getFileSize(File file) {
        // The size comes from the directory metadata of projects/ under the given root and is
        // boxed into a Long.
        return new Long(FileUtils.getDirectoryMeta(new File(file, "projects/")).totalSize);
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
    public final String getDescription() {
        return ResourceStrings.getString(R.string.projects);
    }

    @Override
    public final String getLabel() {
        String path = new File(AppContext.getApp().getDataDirectory(), "projects/").getAbsolutePath();
        return path;
    }

    @Override
    public final boolean restoreEntry(InputStream inputStream, File file, String str, BackupSizeCounter backupSizeCounter) {
        boolean result = true;
        File target = new File(file, str);
        // Both tests are needed. A name such as projects/../other.db passes the prefix test, but
        // it canonicalises to root/other.db, outside projects/, and is refused. A false result
        // tells the caller this provider did not restore the entry.
        if (StringsKt.startsWith(str, "projects/", false) && isWithin(new File(file, "projects/"), target)) {
            BackupTask.restoreFile(inputStream, target, backupSizeCounter);
        } else {
            result = false;
        }
        return result;
    }

    private static boolean isWithin(File base, File target) {
        try {
            String basePath = base.getCanonicalPath();
            // The trailing separator keeps a sibling path such as root/projectsX/a from passing a
            // bare prefix test against root/projects.
            if (!basePath.endsWith(File.separator)) {
                basePath = basePath + File.separator;
            }
            return target.getCanonicalPath().startsWith(basePath);
        } catch (IOException e) {
            // A path that cannot be canonicalised counts as outside, so the entry is refused.
            return false;
        }
    }
}
