/*
 * Base class for one backup item: a subclass names it, sizes it, writes its data into a zip stream
 * and reads entries back. The static helpers do the shared work: backupDirectory2 walks a
 * directory tree and hands each file to backupFile2, which writes one zip entry, and restoreFile
 * copies an entry's stream to disk. Loading the class first checks a fixed list of ids for
 * duplicates.
 */
package app.backup2;


import kotlin.text.StringsKt;
import app.backup.BackupProgressCallback;
import app.backup.BackupSizeCounter;

import app.location3.FileUtils;

import kotlin.Pair;

import checks.Preconditions;

import com.dradenia.kmp.logger.ILogger;
import com.dradenia.kmp.logger.LogCategory;
import com.dradenia.kmp.logger.Logger;
import com.dradenia.kmp.logger.LoggerDefault;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import messages.MessageBuilder;

import app.directory.DirectoryManager;


public abstract class BackupTask {

    public final BackupCategory category = BackupCategory.VARIOUS;
    public final boolean enabled;

    public BackupTask() {
        // Set true for every task, so getSelectedByDefault answers true unless a subclass
        // overrides it.
        enabled = true;
    }

    public abstract String getLabel();

    public abstract String getDescription();

    public abstract long getTotalSize();

    public abstract Long getFileSize(File file);

    public abstract boolean backupEntry(ZipOutputStream output, File basePath, BackupProgressCallback onProgress) throws IOException;

    public abstract boolean restoreEntry(InputStream input, File basePath, String entryName, BackupSizeCounter onRestore);

    public abstract boolean matchesContent(FileAnalysisContent content);

    /** Name of the task as lists show it: its label. */
    public String getName() {
        return getLabel();
    }

    /** Whether the task is selected while the user has not chosen otherwise: its enabled flag. */
    public boolean getSelectedByDefault() {
        return enabled;
    }

    public BackupCategory getCategory() {
        return category;
    }

    public abstract BackupMode[] getModes();

    /**
     * Does nothing here; prepareRestore forwards to it, so only a subclass override gives either
     * call an effect.
     */
    public void onFileChanged(File file) {
    }

    /** Id of the task in a backup's '.backup_info' (BackupManager.backupDataSync writes getTotalSize there). */
    public long getItemId() {
        // Reuses getTotalSize as the id, so the id changes whenever the reported size does.
        return getTotalSize();
    }

    /** Clears the task's files under the root before a restore writes them: {@link #onFileChanged}. */
    public void prepareRestore(File rootDir) {
        onFileChanged(rootDir);
    }

    // backup IDs have to be unique
    static {
        // Seventeen ids, each value from 1 to 17 exactly once, so the check below finds no
        // duplicates.
        Long[] ids = {1L, 2L, 3L, 16L, 4L, 17L, 5L, 6L, 13L, 7L, 8L, 14L, 15L, 9L, 10L, 11L, 12L};
        LinkedHashMap groups = new LinkedHashMap<>();
        for (int i = 0; i < 17; i++) {
            Number number = ids[i];
            Long id = number.longValue();
            // Each id maps to the list of its occurrences; for example, a repeated 4 would give 4
            // -> [4, 4].
            Object group = groups.get(id);
            if (group == null) {
                group = new ArrayList<>();
                groups.put(id, group);
            }
            ((List) group).add(number);
        }
        Map duplicates = new LinkedHashMap<>();
        for (Map.Entry entry : (Set<Map.Entry>) groups.entrySet()) {
            if (((List) entry.getValue()).size() > 1) {
                duplicates.put(entry.getKey(), entry.getValue());
            }
        }
        // Only a non-empty duplicates map reaches Preconditions, together with the message naming
        // them.
        if (!duplicates.isEmpty()) {
            Preconditions.throwIllegalArgumentWithValue(duplicates, "Backup IDs must be unique! Duplicates: ");
        }
    }

    /**
     * Walks baseDirectory/relativePath recursively, writing every file whose name does not start
     * with a dot as an entry named by its path relative to baseDirectory. A missing, unreadable or
     * empty directory makes listFiles give null or an empty array, and the method returns true
     * with nothing written. False comes only from a nested call returning false, which stops the
     * walk.
     */
    public static boolean backupDirectory2(ZipOutputStream output, File baseDirectory, String relativePath, BackupProgressCallback progressCallback) throws IOException {
        LogCategory logCategory = LogCategory.DEFAULT;

        if (logCategory.minPriority.value <= 3) {
            ILogger local = Logger.logger;
            if (local == null) {
                local = LoggerDefault.INSTANCE;
            }

            String tag = Logger.buildTag(logCategory, null);
            local.logInfo(tag, MessageBuilder.build(new StringBuilder("backupDirectory(").append(output).append(", ")
                    .append(baseDirectory).append(", "), relativePath, ")"));
        }

        File[] children = new File(baseDirectory, relativePath).listFiles();

        if (children != null && children.length != 0) {

            int count = children.length;
            int index = 0;

            while (index < count) {
                File child = children[index];
                String absolutePath = child.getAbsolutePath();
                absolutePath.getClass();
                // Strips the base's absolute path: base /data/app and child /data/app/maps/a.db
                // give /maps/a.db, and the leading slash is removed next.
                String childPath = absolutePath.substring(baseDirectory.getAbsolutePath().length());

                if (StringsKt.startsWith(childPath, "/", false)) {
                    childPath = childPath.substring(1);
                }

                // Files become entries, and subdirectories recurse with the child path as the new
                // relativePath; entries that are neither are ignored.
                if (child.isFile()) {
                    backupFile2(output, baseDirectory, childPath, progressCallback);
                } else if (child.isDirectory() && (!backupDirectory2(output, baseDirectory, childPath, progressCallback))) {
                    return false;
                }

                ++index;
            }
        }
        return true;

    }

    /**
     * Writes one file as a zip entry named relativePath, reporting progress as a (file name, byte
     * count) pair; dot-named and missing files produce no entry.
     */
    public static void backupFile2(ZipOutputStream destinationStream, File baseDirectory, String relativePath, BackupProgressCallback progressCallback) throws IOException {
        ILogger local = LoggerDefault.INSTANCE;
        // getClass() acts as a null check, so a null relativePath throws NullPointerException
        // before anything is logged or written.
        relativePath.getClass();
        ILogger fallbackLogger = local;
        LogCategory logCategory = LogCategory.DEFAULT;
        NtripDataHandler noListener = null;
        if (logCategory.minPriority.value <= 3) {
            local = Logger.logger;
            if (local == null) {
                local = fallbackLogger;
            }
            String tag = Logger.buildTag(logCategory, null);
            local.logInfo(tag, MessageBuilder.build(new StringBuilder("backupFile(").append(destinationStream).append(", ")
                    .append(baseDirectory).append(", "), relativePath, ")"));
        }
        File src = new File(baseDirectory, relativePath);
        if (!src.exists()) {
            if (logCategory.minPriority.value <= 3) {
                local = Logger.logger;
                if (local == null) {
                    local = fallbackLogger;
                }
                String tag = Logger.buildTag(logCategory, null);
                local.logInfo(tag, MessageBuilder.build(new StringBuilder("backupFile(").append(destinationStream).append(", ")
                        .append(baseDirectory).append(", "), relativePath, "), cannot perform backup of file, don't exists"));
                // Returns only inside the logging branch; with logging off, the outer if ends and
                // the method still returns with no entry.
                return;
            }
        } else {
            String name = src.getName();
            name.getClass();
            if (!StringsKt.startsWith(name, ".", false)) {
                // files over 10 MiB report their progress while being copied
                boolean large = src.length() > 10485760L;

                // A small file reports its full length up front; a large one reports 0 and leaves
                // later counts to the copy listener.
                if (!large) {
                    progressCallback.invoke(new Pair(src.getName(), src.length()));
                } else {
                    progressCallback.invoke(new Pair(src.getName(), 0L));
                }
                destinationStream.putNextEntry(new ZipEntry(relativePath));
                FileUtils fileUtils = FileUtils.INSTANCE;
                // Only large files get a listener: NtripDataHandler kind 0 passes each update to
                // progressCallback with the file's name.
                FileUtils.copyFileToStream(src, destinationStream,
                        large ? new NtripDataHandler(0, progressCallback, src) : noListener);
                destinationStream.closeEntry();
                return;
            }
        }
    }

    /**
     * Restores one entry by creating the file's parent directories, calling the counter once, then
     * copying input into file.
     */
    public static void restoreFile(InputStream input, File file, BackupSizeCounter counter) {
        input.getClass();

        FileUtils fileUtils = FileUtils.INSTANCE;
        FileUtils.ensureDirectory(file.getParentFile());

        HashMap flags = DirectoryManager.existenceFlags;
        DirectoryManager.isFileInCustomDirectory(file);
        // The counter is invoked before the copy, so it counts the file even if copying then
        // fails.
        counter.invoke();

        FileUtils.copyStreamToFile(input, file, false);
    }
}
