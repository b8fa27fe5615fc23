/*
 * Manages one export run. The constructor picks a cloud storage backend from the settings' storage
 * id, or none for a local target, then clears and recreates the cache export directory and proves
 * that it is writable. Export code writes into exportDir. Afterwards, shareResult opens or shares
 * the result, zipping it when there is more than one file. Alternatively, uploadExport hands the
 * directory to the storage backend or copies it into the local folder named by settings.id.
 * isExported checks whether a given name already exists at the destination. Failures in the
 * constructor and in uploadExport are rethrown unchecked through sneakyThrow.
 */
package app.export4;



import kotlin.text.StringsKt;
import kotlin.collections.CollectionsKt;
import app.actions.AppHelpers;
import app.archive2.ArchiveUtils;
import app.collections2.ListUtils;
import app.common.AppContext;
import app.contentprovider.CacheFileHelper;
import app.contentprovider.DirType;
import app.dialog.SidePanelActivity;
import app.dispatch.MultiTypeCallback;
import app.dispatch5.OneDriveStorage;
import app.drive.DriveFileProvider;
import app.file.LocusFile;
import app.files.FileSystemProvider;
import app.gis.GisUtils;
import app.intent2.IntentHelper;
import app.io.DropboxStorage;
import app.location3.FileUtils;
import app.model.AbstractStorage;
import app.model.FileEntry;
import app.model.StorageException;
import app.strings.StringUtils;
import app.text.Strings;
import app.toast.ToastUtils;

import badge.util.CommonUtils;

import com.dradenia.gis.t4gis.R;
import com.dradenia.kmp.logger.ILogger;
import com.dradenia.kmp.logger.LogCategory;
import com.dradenia.kmp.logger.Logger;
import com.dradenia.kmp.logger.LoggerDefault;
import com.dradenia.locus.features.tasksQueue.actions.ActionUploadStorage;

import android.media.MediaScannerConnection;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.security.InvalidParameterException;
import java.util.ArrayList;

/**
 * Prepares the export directory and delivers its content to the target storage or shares it.
 */
public final class ExportManager {
    /**
     * Null when storageId is 0, which means the destination is the local folder settings.id;
     * isExported and uploadExport branch on this.
     */
    public AbstractStorage factory;
    public final FileEntry settings;
    public final File exportDir;
    /** Same as exportDir (the name the tolerance export reads). */
    public final File directory;

    public ExportManager(FileEntry settings) {
        try {
            this.settings = settings;

            // Ids 1, 2 and 3 select DropboxStorage, DriveFileProvider and OneDriveStorage; any
            // other non-zero id throws InvalidParameterException.
            int source = settings.storageId;
            if (source != 0) {
                AbstractStorage factory = null;
                if (source != 0) {
                    switch (source) {
                        case 1:
                            factory = new DropboxStorage();
                            break;
                        case 2:
                            factory = new DriveFileProvider();
                            break;
                        case 3:
                            factory = new OneDriveStorage();
                            break;
                        default:
                            factory = null;
                            break;
                    }
                } else {
                    factory = new FileSystemProvider();
                }
                if (factory == null) {
                    throw new InvalidParameterException(CommonUtils.concatStringIntString("Source '", source, "', not supported"));
                } else if (!factory.getBrowser().isEnabled() || factory.getBrowser().isActive3()) {
                    this.factory = factory;
                } else {
                    throw new StorageException("Factory " + factory + " is not linked");
                }
            }

            this.exportDir = CacheFileHelper.getDirectory(DirType.EXPORT_GIS);
            this.directory = this.exportDir;
            // Clears and recreates the export directory before it is used.
            FileUtils.deleteDirectory(this.exportDir, false);
            FileUtils.ensureDirectory(this.exportDir);

            // Verify the export directory is writable by creating a test file
            boolean isWritable = false;
            // Writability is proven by creating a probe file through LocusFile. The finally block
            // deletes the probe even when its creation throws.
            LocusFile tmp = new LocusFile(this.exportDir);
            if (app.file.FileUtils.isDirectoryValid2(tmp)) {
                try {
                    LocusFile tmpFile = tmp.createFile("application/octet-stream", ".testing_file_to_delete");
                    if (tmpFile != null && tmpFile.exists(false)) {
                        isWritable = true;
                    }
                } finally {
                    app.file.FileUtils.deleteFile2(tmp, ".testing_file_to_delete");
                }
            }
            // An unwritable directory ends construction with an IO exception.
            if (!isWritable) {
                MultiTypeCallback.throwIoExceptionMessage(Strings.surround(this.exportDir, "Directory '", "' is not writable"));
                throw null;
            }
        } catch (Throwable thrown) {
            // Any failure, checked or not, reaches the caller unchanged, without being wrapped.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Depth-first walk that adds only regular files; an empty directory, or one whose listFiles
     * returns null, adds nothing.
     */
    public static final void collectFiles(ArrayList list, File file) {
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (files != null) {
                for (File child : files) {
                    collectFiles(list, child);
                }
                return;
            }
            return;
        }
        if (file.isFile()) {
            list.add(file);
        }
    }

    public final boolean isExported(String id) {
        // The local check uses only the last segment of id. For id "a/b.kml", the local check is
        // settings.id/b.kml, while the storage lookup gets exportDir/a/b.kml.
        File fileOutput = new File(this.exportDir, id);
        if (this.factory != null) {
            if (!this.factory.listItems(this.settings, new LocusFile(fileOutput)).found) {
                return false;
            }
        } else if (!FileUtils.safeExists(new File(this.settings.id, fileOutput.getName()))) {
            return false;
        }
        return true;
    }

    public final void shareResult(SidePanelActivity activity, String title, boolean open) {
        ToastUtils toastUtils = ToastUtils.INSTANCE;
        ILogger defaultLogger = LoggerDefault.INSTANCE;
        // listFiles returns null on an I/O error, which is treated like an empty directory.
        File[] listFiles = this.exportDir.listFiles();
        if (listFiles == null) {
            listFiles = new File[0];
        }
        if (listFiles.length == 0) {
            LogCategory category = LogCategory.DEFAULT;
            if (category.minPriority.value <= 5) {
                ILogger logger = Logger.logger;
                (logger != null ? logger : defaultLogger)
                        .logWarning(Logger.buildTag(category, null), "shareExportResult(), no data to share found", null);
            }
            ToastUtils.showShortResource(toastUtils, R.string.no_valid_data);
            return;
        }
        ArrayList list = new ArrayList();
        for (File file : listFiles) {
            collectFiles(list, file);
        }
        // Reached when the export directory holds only empty subfolders.
        if (list.isEmpty()) {
            LogCategory category = LogCategory.DEFAULT;
            if (category.minPriority.value <= 5) {
                ILogger logger = Logger.logger;
                (logger != null ? logger : defaultLogger)
                        .logWarning(Logger.buildTag(category, null), "shareExportResult(), no data to share found after iteration", null);
            }
            ToastUtils.showShortResource(toastUtils, R.string.no_valid_data);
            return;
        }
        // A single file is delivered as it is, without zipping; open chooses viewing over sharing.
        if (list.size() == 1) {
            File file2 = (File) CollectionsKt.first(list);
            if (open) {
                IntentHelper.openFile(activity, file2, true);
                return;
            } else {
                IntentHelper.shareFile(activity, file2, true);
                return;
            }
        }
        // A blank title falls back to the current time in milliseconds: the title "roads" gives
        // roads.zip.
        String str = !StringsKt.isBlank(title) ? title : null;
        String str2 = str != null ? title.concat(".zip") : System.currentTimeMillis() + ".zip";
        File fileOutput = new File(CacheFileHelper.getDirectory(DirType.TEMP), str2);
        // Removes an earlier archive with the same name before packing.
        FileUtils.deleteQuietly(fileOutput, true);
        // Packs the whole export directory, not the flattened list built above.
        ArchiveUtils.packDirectory(this.exportDir, fileOutput);
        if (open) {
            IntentHelper.openFile(activity, fileOutput, true);
        } else {
            IntentHelper.shareFile(activity, fileOutput, true);
        }
    }

    public final void uploadExport() throws FileNotFoundException {
        try {
            if (this.factory != null) {
                // With a backend, the whole export directory goes to an upload action and the
                // local copying below is skipped.
                new ActionUploadStorage(this.settings, null, GisUtils.singletonList(new LocusFile(this.exportDir)), true, true, 2, null).execute();
                return;
            }
            LocusFile targetDir = new LocusFile(this.settings.id);
            // The target folder is checked before anything is copied.
            app.file.FileUtils.checkDir2(targetDir);
            File[] listFiles = this.exportDir.listFiles();
            if (listFiles != null) {
                for (File fileProgress : listFiles) {
                    if (fileProgress.isFile()) {
                        // Replace an existing file of the same name
                        String fileName = fileProgress.getName();
                        LocusFile searchFile = LocusFile.findFile(targetDir, fileName, 6);
                        if (searchFile != null) {
                            searchFile.delete();
                        }
                        String fileName3 = fileProgress.getName();
                        // If creation fails, this file is skipped and the loop continues.
                        LocusFile target = targetDir.createFile("application/octet-stream", fileName3);
                        if (target != null) {
                            if (FileUtils.isValidFile(fileProgress)) {
                                app.file.FileUtils.writeStreamToFile(new FileInputStream(fileProgress), target);
                            } else {
                                // An invalid source ends the upload with an IO exception, and
                                // files copied before it stay at the target.
                                MultiTypeCallback.throwIoExceptionMessage(Strings.surround(fileProgress, "Input file '", "' is not valid"));
                                return;
                            }
                        } else {
                            continue;
                        }
                    } else if (fileProgress.isDirectory()) {
                        // A subfolder is mirrored by creating a folder with the same name and
                        // syncing its content into it.
                        String dirName = fileProgress.getName();
                        LocusFile subfolders = targetDir.createDirectories(dirName);
                        AppHelpers msgCallback = new AppHelpers();
                        LocusFile source = new LocusFile(fileProgress);
                        app.file.FileUtils.instance.syncDirectory(source, subfolders, msgCallback);
                    }
                }
            }
            // The target path is passed to the Android media scanner; the scan is skipped when no
            // plain path is available.
            String path = targetDir.getPath3();
            if (path != null) {
                MediaScannerConnection.scanFile(AppContext.getApp(), new String[]{path}, null, null);
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable without declaring checked exceptions
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Because of type erasure, this cast performs no check, so checked throwables escape
        // without being declared. The RuntimeException return type only lets callers write throw
        // sneakyThrow(...).
        throw (T) thrown;
    }
}
