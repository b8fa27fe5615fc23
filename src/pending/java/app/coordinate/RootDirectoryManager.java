/*
 * Chooses, validates and prepares the app's data root directory, and remembers it in the static
 * rootPath and in the AppRootDirs last-used preference. loadSavedRoot returns the cached path or
 * re-applies the saved one. createRoot2 picks among candidates when no root exists and falls back
 * to app-specific directories. setRootDirectory does the real work: it rejects storage roots,
 * checks writability, saves the path, writes an info file, creates the standard subfolders and
 * starts a RootDirTask. Helpers check free space and file writability.
 */
package app.coordinate;


import kotlin.collections.CollectionsKt;
import android.os.SystemClock;

import app.backup4.LocusWorkerBase;
import app.base.BaseUtils;
import app.location3.FileUtils;
import app.common.AppContext;
import app.common.ResourceStrings;
import app.contentprovider.ContentFileUtils;
import app.crypto.DeviceIdStore;
import app.dirs.AppRootDirs;
import app.dirs.RootDir;
import app.files.FileTools;
import app.filetest.StorageRoots;
import app.directory.DirectoryManager;
import app.tasks.RootDirTask;
import app.strings.TextChecksKt;
import app.util5.AppHelper;

import com.dradenia.android.library.logger.Logger;
import com.dradenia.gis.t4gis.R;
import com.dradenia.kmp.logger.ILogger;
import com.dradenia.kmp.logger.LogCategory;
import com.dradenia.kmp.logger.LoggerDefault;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public abstract class RootDirectoryManager extends ContentFileUtils {

    /**
     * System root path, to data directories.
     */
    public static String rootPath;

    /**
     * Touches the app instance, then resolves the root through loadSavedRoot. Returns null when no
     * usable root is known.
     */
    public static File getRootDirectory() {
        AppContext.getApp();
        return loadSavedRoot();
    }

    /** Same as {@link #getRootDirectory()}. */
    public static File getRootDir() {
        return getRootDirectory();
    }

    /**
     * A cached rootPath is returned without any check. Otherwise the saved path is used only if it
     * exists and setRootDirectory accepts it, which also caches it.
     */
    public static File loadSavedRoot() {
        if (rootPath != null && rootPath.length() > 0) {
            return new File(rootPath);
        }
        String path = (String) AppRootDirs.lastUsedDir.getValue();
        if (AppHelper.hasText(path)) {
            File f = new File(path);
            if (f.exists()) {
                if (setRootDirectory(f)) {
                    return f;
                }
            }
        }
        return null;
    }

    /**
     * requiredFreeSize is in megabytes: free bytes divided by 1048576 must be strictly greater.
     * For example, 500 required with 500 MB free returns false. Zero or negative needs pass
     * without touching the disk, and a folder that cannot be created returns false.
     */
    public static boolean isEnoughFreeSpace(long requiredFreeSize, String folderPath) {
        if (requiredFreeSize <= 0L) {
            return true;
        }
        try {
            FileUtils.INSTANCE.createDirectories(new File(folderPath));
        } catch (IOException e) {
            Logger.logError(e, "isEnoughFreeSpace(" + folderPath
                    + ", " + requiredFreeSize + ", false)");
            return false;
        }
        int freeSpace = (int) (app.classmap.FileUtils.getAvailableSpace(new File(folderPath)) / 1048576L);
        return freeSpace > requiredFreeSize;
    }

    /**
     * Probes write access by opening the file read-write, which creates it if missing, then
     * growing it one byte and restoring the size. Failures are only printed.
     */
    public static void checkWritable(File file) {
        RandomAccessFile raf = null;
        try {
            raf = new RandomAccessFile(file, "rw");
            long orgFileSize = raf.length();
            raf.setLength(orgFileSize + 1);
            raf.setLength(orgFileSize);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (raf != null) {
                BaseUtils.closeQuietly(raf);
            }
        }
    }

    // set current root path

    public static boolean setRootDirectory(File newRoot) {
        // Gets a trailing slash because subfolder names below are appended directly; for example,
        // /storage/X becomes /storage/X/.
        String rootPath = newRoot.getAbsolutePath();
        if (!rootPath.endsWith("/")) {
            rootPath += "/";
        }

        // validate and try to use directory
        List plainDirs = StorageRoots.INSTANCE.getPossibleRootDirs2(true);
        // Refuses a directory equal to one of the listed storage roots themselves.
        for (int i = 0; i < plainDirs.size(); i++) {
            if (plainDirs.get(i).equals(newRoot)) {
                Logger.e("setRootDirectory(" + newRoot
                        + "), unable to set root directory to system ROOT");
                return false;
            }
        }
        boolean result;
        // The directory is created if needed and must be writable. Any failure returns false
        // before anything is saved.
        try {
            FileUtils.INSTANCE.createDirectories(newRoot);
            result = FileUtils.isDirectoryWritable(newRoot);
        } catch (IOException e) {
            Logger.logError(e, "setRootDirectory(" + newRoot + ")");
            result = false;
        }
        if (!result) {
            Logger.e("setRootDirectory(" + newRoot
                    + "), unable to set root directory");
            return false;
        }

        // if result was OK, save current path
        RootDirectoryManager.rootPath = rootPath;
        AppRootDirs.lastUsedDir.setValue(rootPath);

        // BEGIN create info
        String appName = BaseUtils.getAppName();
        String appVersion = BaseUtils.getAppVersion();

        // get date and time
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.getDefault());
        sdf.setTimeZone(java.util.TimeZone.getTimeZone("UTC"));
        String dateTime = sdf.format(new Date());

        String userId = DeviceIdStore.getShortDeviceId();
        // The info file in the root records app name, version, start time and a short device ID.
        File fileInfo = new File(newRoot, "info");
        FileUtils.INSTANCE.writeBytes(fileInfo,
                ("Application: " + appName + "\n" +
                        "Version: " + appVersion + "\n" +
                        "Started: " + dateTime + "\n" +
                        "User ID: " + userId + "\n")
                        .getBytes());
        // END create info

        // check and create default paths
        if (RootDirectoryManager.rootPath != null && RootDirectoryManager.rootPath.length() > 0) {
            ((LocusWorkerBase) AppContext.getApp()).getRepository();
            ((LocusWorkerBase) AppContext.getApp()).getRepository();

            // create mandatory directories for application usage
            ArrayList<String> pathList = new ArrayList<>();
            // Folders to create under the root. Each entry is appended to rootPath as it is, so
            // each must be relative.
            CollectionsKt.addAll(pathList, new String[]{
                    // settings for backup
                    DirectoryManager.INSTANCE.getDefaultFolderName("KEY_S_DEFAULT_FOLDER_BACKUP"),

                    // data folders
                    "data/",
                    "data/config/",
                    "data/import/",
                    "data/nmea/",
                    DirectoryManager.INSTANCE.getDefaultFolderName("KEY_S_DEFAULT_FOLDER_SRTM"),
                    DirectoryManager.INSTANCE.getDefaultFolderName("KEY_S_DEFAULT_FOLDER_EXPORT_2"),

                    // icons
                    "icons/",
                    "icons/cursors/",
                    "logs/",

                    // maps
                    DirectoryManager.INSTANCE.getDefaultFolderName("KEY_S_DEFAULT_FOLDER_MAP_ITEMS_2"),
                    DirectoryManager.INSTANCE.getDefaultFolderName("KEY_S_DEFAULT_FOLDER_MAPS_ONLINE_2"),
                    DirectoryManager.INSTANCE.getDefaultFolderName("KEY_S_DEFAULT_FOLDER_MAPS_ONLINE_2").concat("custom"),
                    DirectoryManager.INSTANCE.getDefaultFolderName("KEY_S_DEFAULT_FOLDER_MAPS_PERSONAL_2"),
                    DirectoryManager.INSTANCE.getDefaultFolderName("KEY_S_DEFAULT_FOLDER_MAPS_VECTOR"),
                    DirectoryManager.INSTANCE.getDefaultFolderName("KEY_S_DEFAULT_FOLDER_MAPS_VECTOR").concat("_themes"),

                    // others
                    "projects/",
                    "templates/"});

            // check original export and import paths
            String pathFileExport = ResourceStrings.getString(R.string.param_export_preferred_path);
            // Optional export and import base folders from resources are added only when they
            // contain text.
            if (!TextChecksKt.hasText(pathFileExport)) {
                pathFileExport = null;
            }
            if (pathFileExport != null) {
                pathList.add(pathFileExport);
            }
            String pathImportBase = ResourceStrings.getString(R.string.param_new_layer_import_base_dir);
            if (!TextChecksKt.hasText(pathImportBase)) {
                pathImportBase = null;
            }
            if (pathImportBase != null) {
                pathList.add(pathImportBase);
            }

            // add directory for PDF export
            String[] pathArray = pathList.toArray(new String[0]);
            // The PDF export folder is added as one extra array slot after the list is converted.
            pathArray = Arrays.copyOf(pathArray, pathArray.length + 1);
            pathArray[pathArray.length - 1] = "data/pdf_export/";

            // create and check each path
            for (String scan : pathArray) {
                File dir = new File(RootDirectoryManager.rootPath + scan);
                // mkdirs results are ignored, so a folder that cannot be created does not stop the
                // others.
                dir.mkdirs();
            }

            // create noMedia files
            try {
                // Media-scanner exclusion markers for import, navigation audio and icons. A
                // failure here is logged and does not fail the root change.
                FileUtils.INSTANCE.createNoMediaFile(new File(RootDirectoryManager.rootPath + "data/import/"));
                FileUtils.INSTANCE.createNoMediaFile(new File(RootDirectoryManager.rootPath + "data/nav_audio/"));
                FileUtils.INSTANCE.createNoMediaFile(new File(RootDirectoryManager.rootPath + "icons/"));
            } catch (Exception e) {
                Logger.logError(e, "createNoMediaFiles()");
            }

            // start final actions
            ServiceHelpers.getPrefs();
            File root = getRootDirectory();
            LogCategory category = LogCategory.GENERAL;
            // Logs at verbose level only when the general category's minimum priority is 2 or
            // lower. The logger falls back to LoggerDefault when none is set.
            if (category.minPriority.value <= 2) {
                ILogger logger = com.dradenia.kmp.logger.Logger.logger;
                (logger == null ? LoggerDefault.INSTANCE : logger)
                        .logVerbose(com.dradenia.kmp.logger.Logger.buildTag(category, null),
                                "onRootDirectorySet(" + root + ")");
            }
            new RootDirTask(1);
        } else {
            return false;
        }

        return true;
    }

    /**
     * Picks one candidate. An empty list gives null and a single entry is returned as is.
     * Otherwise the last-used directory wins if it is in the list, and failing that, the one with
     * the largest data/database folder.
     */
    public static File chooseBestRoot(ArrayList<File> list) {
        if (list.isEmpty()) {
            return null;
        }
        if (list.size() == 1) {
            return list.get(0);
        }

        String param = (String) AppRootDirs.lastUsedDir.getValue();
        // try to use last used
        if (!param.isEmpty()) {
            File lastUsed = new File(param);
            if (list.contains(lastUsed)) {
                return lastUsed;
            }
        }
        // use directory with the largest database
        long maxDb = Long.MIN_VALUE;
        int index = 0;
        for (int i = 0; i < list.size(); i++) {
            File curDir = list.get(i);

            long directoryDb = app.classmap.FileUtils.getDirectoryMeta(new File(curDir, "data/database/")).totalSize;
            // Strict comparison keeps the earlier entry on ties; for example, sizes 0, 200 and 200
            // select index 1.
            if (directoryDb > maxDb) {
                maxDb = directoryDb;
                index = i;
            }
        }
        return list.get(index);
    }

    public static String createRoot2() {
        // Searches only when no root is cached or the cached path is gone. Every return hands back
        // the current rootPath, which stays null or unchanged if nothing could be set.
        if (rootPath == null || !FileUtils.INSTANCE.pathExists(rootPath)) {
            try {
                ArrayList<File> appDirs = AppRootDirs.getPossibleRootDirs2(true);
                if (appDirs.isEmpty())
                    return rootPath; // No valid location for storage root found
                File selectedRootDir;
                selectedRootDir = chooseBestRoot(AppRootDirs.getValidatedAppDirs2(appDirs));
                // If the best validated candidate is missing or rejected, the app-specific
                // fallbacks are tried.
                if (selectedRootDir == null || !setRootDirectory(selectedRootDir)) {
                    // Within the first 60 s since device boot, the fallbacks are skipped and the
                    // root is left as it is.
                    if (SystemClock.elapsedRealtime() < 60_000) {
                        return rootPath;
                    }
                    ArrayList<RootDir> rootDirs;
                    rootDirs = AppRootDirs.getPossibleRootDirsApp2();
                    for (int i = 0; i < rootDirs.size(); i++) {
                        RootDir curDir = rootDirs.get(i);
                        // Fallbacks are tried in list order, and the first accepted one ends the
                        // loop.
                        if (setRootDirectory(curDir.dir)) {
                            break;
                        }
                    }
                }
            } catch (Exception e) {
                // Any exception is logged, and the method still returns whatever rootPath holds.
                Logger.logError(e, "createRoot()");
            }
        }
        return rootPath;
    }

}
