/*
 * Snapshot of a directory setting taken at construction: the resolved path, its free space, two
 * flags from the default root directory, and four flags placing the path under Android data or
 * media folders on sdcard or volume storage. Every value is final, so a changed setting needs a
 * new instance.
 */
package app.filemanager2;

import com.dradenia.locus.settings.values.PrefSetDirectory;

import app.dirs.AppRootDirs;
import app.dirs.RootDir;
import app.filetest.StorageRoots;
import app.coroutine.SuspendTaskLambda;
import kotlinx.coroutines.BuildersKt;

/**
 * Helper class to represent information about selected directory.
 */
public final class StorageDirectoryInfo {

    public final PrefSetDirectory directoryPref;

    public final RootDir settings;

    public final String path;

    public final long freeSpace;

    public final boolean isWritable;

    public final boolean isReadable;

    public final boolean isAndroidDataPath;

    public final boolean isAndroidDataLegacy;

    public final boolean isAndroidMediaPath;

    public final boolean isAndroidMediaLegacy;

    public StorageDirectoryInfo(PrefSetDirectory directoryPref, boolean resolveFreeSpace) {
        super();
        this.directoryPref = directoryPref;
        this.settings = AppRootDirs.getDefaultRootDir();
        boolean inInternal = this.settings.isInInternal();
        RootDir settings = this.settings;
        // Both flags are derived from the default root directory, not from directoryPref.
        // isWritable needs that root to be internal and in the private folder, and isReadable
        // needs it to be on the SD card and in the private folder.
        this.isWritable = inInternal && settings.isInPrivateFolder();
        this.isReadable = settings.isInSdCard() && settings.isInPrivateFolder();
        String dirPath = directoryPref.getDirectory2().getAbsolutePath();
        // A null absolute path becomes "", so the path checks below never receive null.
        this.path = dirPath == null ? "" : dirPath;
        long space;
        // Free space is computed only when asked for and when the directory exists; otherwise it
        // is 0, which looks the same as a directory with no space left.
        if (resolveFreeSpace && directoryPref.getDirectory2().exists(false)) {
            SuspendTaskLambda freeSpaceTask = new SuspendTaskLambda(7, this, null);
            // runBlocking holds the calling thread until the task returns its number, so building
            // an instance with resolveFreeSpace true blocks whatever thread does it.
            space = ((Number) BuildersKt.runBlocking(kotlin.coroutines.EmptyCoroutineContext.INSTANCE, freeSpaceTask)).longValue();
        } else {
            space = 0L;
        }
        this.freeSpace = space;
        // Each flag needs both the storage-root test and the second test on the path with the
        // given folder segment; the plain variants use isSdcardPath and the legacy variants use
        // isVolumeStoragePath.
        this.isAndroidDataPath = StorageRoots.isSdcardPath(this.path) && q50.c_2.i(this.path, "/android/data/", false);
        this.isAndroidMediaPath = StorageRoots.isSdcardPath(this.path) && q50.c_2.i(this.path, "/android/media/", false);
        this.isAndroidDataLegacy = StorageRoots.isVolumeStoragePath(this.path) && q50.c_2.i(this.path, "/android/data/", false);
        this.isAndroidMediaLegacy = StorageRoots.isVolumeStoragePath(this.path) && q50.c_2.i(this.path, "/android/media/", false);
    }
}
