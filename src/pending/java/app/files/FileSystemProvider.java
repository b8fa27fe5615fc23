/*
 * Implements the AbstractStorage operations over the device file system through LocusFile, passing
 * FileEntry ids straight to the LocusFile constructor. Each operation checks its arguments and
 * turns the failures it expects into StorageException. Any other throwable passes up through
 * rethrow unchanged. select browses a directory and falls back to the storage roots. listItems and
 * createNode support copying a file into a directory by name, and writeTo streams a file out.
 * resolve, createFolder and createRoot turn files into FileEntry objects through AppUtils.
 */
package app.files;


import kotlin.collections.CollectionsKt;
import app.work.AppHelper;

import app.collections2.CollectionUtils;
import kotlin.collections.EmptyList;
import app.file.FileUtils;
import app.file.LocusFile;
import app.filetest.StorageRoots;
import app.intent.AppUtils;
import app.io.IndexedSampleListener;
import app.model.AbstractStorage;
import app.model.BrowserPanelHandler;
import app.model.DownloadCallback;
import app.model.FileEntry;
import app.model.FileExistence;
import app.model.FileExistsResult;
import app.model.StorageException;

import com.dradenia.kmp.logger.ILogger;
import com.dradenia.kmp.logger.LogCategory;
import com.dradenia.kmp.logger.Logger;
import com.dradenia.kmp.logger.LoggerDefault;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class FileSystemProvider extends AbstractStorage {

    public FileSystemProvider() {
        super(0);
    }

    /**
     * Returned by getBrowser, so every call yields this same instance.
     */
    public final AppHelper helper = new AppHelper(11);


    @Override
    public final FileEntry resolve(FileEntry fileEntry, String str) {
        try {
            // getClass on each argument throws NullPointerException for null, which rethrow passes
            // on unchanged; the other methods start the same way.
            fileEntry.getClass();
            str.getClass();
            try {
                // Looks up the child named str under the entry's file and wraps it as a FileEntry;
                // any failure becomes a StorageException that keeps only the message.
                return AppUtils.createDocumentInfo(new LocusFile(fileEntry.id).getFile2(str));
            } catch (Exception e) {
                throw new StorageException(e.getMessage());
            }
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    @Override
    public final FileEntry createRoot() {
        // Root entry for the file system root directory.
        return AppUtils.createDocumentInfo(new LocusFile(new File("/")));
    }

    @Override
    public final boolean exists2(String str) {
        try {
            str.getClass();
            // Returns the result of deleteQuietly2 on the file built from str.
            return FileUtils.deleteQuietly2(new LocusFile(str), true);
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    @Override
    public final FileExistsResult listItems(FileEntry fileEntry, LocusFile dataFile) {
        try {
            fileEntry.getClass();
            dataFile.getClass();
            // Looks in the target directory for an entry with the same name as the file to be
            // copied.
            LocusFile existingFile = LocusFile.findFile(new LocusFile(fileEntry.id), dataFile.getName(), 6);
            if (existingFile != null) {
                boolean exists;
                try {
                    exists = existingFile.exists(false);
                } catch (Exception e) {
                    LogCategory category = LogCategory.DEFAULT;
                    if (category.minPriority.value <= 6) {
                        ILogger logger = Logger.logger;
                        (logger == null ? LoggerDefault.INSTANCE : logger).logError(Logger.buildTag(category, null), "exists(" + existingFile + ")", e);
                    }
                    exists = false;
                }
                if (exists) {
                    existingFile.getClass();
                    // Only lengths are compared: a same-name file of equal length reports
                    // EXISTS_NO_DIFF even if its contents differ.
                    if (existingFile.document.length() != dataFile.document.length()) {
                        return new FileExistsResult(FileExistence.EXISTS_SIZE_DIFF, AppUtils.createDocumentInfo(existingFile));
                    } else {
                        return new FileExistsResult(FileExistence.EXISTS_NO_DIFF, AppUtils.createDocumentInfo(existingFile));
                    }
                }
            }
            return new FileExistsResult(FileExistence.NOT_EXISTS, null);
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    @Override
    public final FileEntry createFolder(FileEntry fileEntry, String str) {
        try {
            fileEntry.getClass();
            str.getClass();
            LocusFile findFile = LocusFile.findFile(new LocusFile(fileEntry.id), str, 6);
            // Returns the existing entry named str only when isDirectoryValid2 accepts it;
            // otherwise the result is null.
            if (FileUtils.isDirectoryValid2(findFile)) {
                findFile.getClass();
                return AppUtils.createDocumentInfo(findFile);
            }
            return null;
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    @Override
    public final FileEntry select(FileEntry fileEntry, int i) {
        try {
            fileEntry.getClass();
            LocusFile dataFile = new LocusFile(fileEntry.id);
            try {
                // A missing directory, or one whose exists check throws, is treated as null.
                if (!dataFile.exists(false)) {
                    dataFile = null;
                }
            } catch (Exception e) {
                LogCategory category = LogCategory.DEFAULT;
                if (category.minPriority.value <= 6) {
                    ILogger logger = Logger.logger;
                    (logger == null ? LoggerDefault.INSTANCE : logger).logError(Logger.buildTag(category, null), "exists(" + dataFile + ")", e);
                }
                dataFile = null;
            }
            // With no directory there is nothing to list, so an empty list is used.
            List files = dataFile != null ? dataFile.listFiles(null) : java.util.Collections.emptyList();
            // Roots are offered when the directory is missing, or when it has no parent and no
            // children; an existing empty directory that has a parent is still returned, just with
            // no children.
            if (dataFile == null || !(dataFile.getParent2() != null || !files.isEmpty())) {
                // nothing to browse here, offer the storage roots instead
                File[] dirs = (File[]) StorageRoots.INSTANCE.getPossibleRootDirs2(true).toArray(new File[0]);
                // A new entry under rootId holds one child per possible root directory; the
                // incoming entry is left untouched on this path.
                FileEntry documentInfo =
                        new FileEntry(rootId, null);
                ArrayList arrayList = new ArrayList(dirs.length);
                for (File file : dirs) {
                    arrayList.add(AppUtils.createFileInfo(file));
                }
                documentInfo.children = new ArrayList<>(arrayList);
                return documentInfo;
            }
            // Capacity is the list's size, since the List is a Collection.
            ArrayList arrayList2 = new ArrayList(CollectionsKt.collectionSizeOrDefault(files, 10));
            Iterator it = files.iterator();
            while (it.hasNext()) {
                arrayList2.add(AppUtils.createDocumentInfo((LocusFile) it.next()));
            }
            // Otherwise the incoming entry itself gets the children and is returned.
            fileEntry.children = new ArrayList<>(arrayList2);
            return fileEntry;
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    @Override
    public final boolean writeTo(String str, FileOutputStream fileOutputStream) {
        try {
            str.getClass();
            LocusFile dataFile = new LocusFile(str);
            // A missing source is logged at debug level when priority 3 is enabled, and is
            // reported as false rather than thrown.
            if (!FileUtils.exists3(dataFile)) {
                LogCategory category = LogCategory.DEFAULT;
                if (category.minPriority.value <= 3) {
                    ILogger logger = Logger.logger;
                    (logger == null ? LoggerDefault.INSTANCE : logger).logDebug(Logger.buildTag(category, null), "getFile("+ str + ", " + fileOutputStream + ", null), source file does not exists");
                }
                return false;
            }
            // Copies the whole file into the given stream and reports true; copy failures
            // propagate through rethrow.
            FileUtils.copyFileToStream(dataFile, fileOutputStream, new IndexedSampleListener(2));
            return true;
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    @Override
    public final BrowserPanelHandler getBrowser() {
        return helper;
    }

    @Override
    public final FileEntry createNode(FileEntry fileEntry, LocusFile dataFile, String str, DownloadCallback downloadCallback) {
        try {
            fileEntry.getClass();
            dataFile.getClass();
            str.getClass();
            try {
                FileUtils fileUtils = FileUtils.instance;
                // A missing source is raised as FileNotFoundException and ends up in the catch
                // below.
                if (!FileUtils.exists3(dataFile)) {
                    throw new FileNotFoundException(dataFile.getIdentity());
                }
                LocusFile parentDir = new LocusFile(fileEntry.id);
                LocusFile findFile = LocusFile.findFile(parentDir, dataFile.getName(), 6);
                if (findFile != null) {
                    // Any file already using the name is deleted first, so the copy replaces it.
                    FileUtils.deleteQuietly2(findFile, true);
                }
                // The new file gets a generic binary MIME type and the source's name; str and
                // downloadCallback appear only in the error log.
                LocusFile createFile = parentDir.createFile("application/octet-stream", dataFile.getName());
                createFile.getClass();
                FileUtils.copyFile(fileUtils, dataFile, createFile, 20);
                return AppUtils.createDocumentInfo(createFile);
            } catch (Exception e) {
                LogCategory category = LogCategory.DEFAULT;
                if (category.minPriority.value <= 6) {
                    ILogger logger = Logger.logger;
                    (logger == null ? LoggerDefault.INSTANCE : logger).logError(Logger.buildTag(category, null), "putFile(" + fileEntry + ", " + dataFile + ", " + str + ", " + downloadCallback + ")", e);
                }
                // Failures are logged and rethrown as StorageException with the message and the
                // caught exception's own cause, not the exception itself.
                throw new StorageException(e.getMessage(), e.getCause());
            }
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    // rethrows checked exceptions that the overridden methods do not declare
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast is erased, so the original throwable leaves unchanged, checked or
        // not; the RuntimeException return type lets callers write throw rethrow(th) so the
        // compiler sees no fall-through.
        throw (T) thrown;
    }
}
