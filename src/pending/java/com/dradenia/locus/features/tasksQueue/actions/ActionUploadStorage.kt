package com.dradenia.locus.features.tasksQueue.actions

import app.backup.BackupManager
import app.classmap.FileUtils
import app.common.AppContext
import app.common.ResourceStrings
import app.dispatch5.OneDriveStorage
import app.drive.DriveFileProvider
import app.file.LocusFile
import app.files.FileSystemProvider
import app.geoid.result.BaseSessionTask
import app.geoid.result.InfoResult
import app.io.DropboxStorage
import app.log.LogLevel
import app.log.MessageStyle
import app.log.ResultInfo
import app.model.AbstractStorage
import app.model.FileEntry
import app.model.FileExistence
import app.model.StorageException
import app.network2.ConnectivityMonitor
import app.network2.NetworkStatus
import app.util8.ObjectReader
import app.util8.ObjectWriter
import com.dradenia.android.library.logger.Logger as LibLogger
import com.dradenia.gis.t4gis.R
import com.dradenia.kmp.logger.LogCategory
import com.dradenia.kmp.logger.Logger
import com.dradenia.kmp.logger.LoggerDefault
import com.dradenia.locus.settings.Prefs
import okhttp3.Call
import java.io.File

class ActionUploadStorage : AAction {

    /**
     * Storage entry (destination).
     */
    private var storageEntry: FileEntry? = null

    /**
     * Sub directory where to upload selected files. Can be empty if files should be uploaded
     * directly to the root directory.
     */
    private var subDirectory: String = ""

    /**
     * List of identity of files that should be uploaded. The identity represents full path
     * to file.
     */
    private var localFiles: MutableList<LocusFile>? = null

    /**
     * Overwrite files that already exist on the destination.
     */
    private var overwriteFiles = false

    /**
     * Should manager try to remove old backup files after the upload?
     */
    var flagBackupManager = false

    /**
     * Allow upload over any connection, not only over wi-fi.
     */
    private var useAllConnections = false

    /* runtime fields */

    /**
     * Path of the file that is currently uploaded.
     */
    private var currentUploadFile = ""

    /**
     * URI to uploaded file (if upload was not finished and is currently paused).
     */
    var currentResumeUri = ""

    /**
     * List of entries inside root directory that were uploaded successfully.
     */
    val uploadedFiles: MutableList<FileEntry> = ArrayList<FileEntry>()

    /**
     * Total size of files for upload. Computed before the upload starts.
     */
    var totalSize = 0L

    /**
     * Current size of uploaded files. This value is changed during upload, after each
     * uploaded file.
     */
    var uploadedSize = 0L

    /**
     * Last generated call for file upload. Property could be changed by instance of class
     * as well as from outside (cancel operation etc.).
     */
    var currentUploadCall: Call? = null

    /**
     * Set action to pause.
     */
    override var paused: Boolean = false
        set(value) {
            // Changing the flag either way cancels the in-flight upload call, if any. This is how
            // a pause stops a running transfer.
            field = value
            currentUploadCall?.cancel()
        }

    /**
     * Create new empty upload instance.
     */
    constructor()

    /**
     * Create new upload instance.
     * @param entry destination storage entry
     * @param subDir sub directory on destination entry
     * @param files list of files for upload
     */
    constructor(entry: FileEntry,
                subDir: String = "",
                files: List<LocusFile>,
                useAllConnections: Boolean = false,
                overwriteFiles: Boolean = false) : this() {
        storageEntry = entry
        subDirectory = subDir
        // Copies the given list so later changes to the caller's list do not affect this action.
        localFiles = mutableListOf<LocusFile>().also { it.addAll(files) }
        this.useAllConnections = useAllConnections
        this.overwriteFiles = overwriteFiles
    }

    /**
     * Get or create Cloud directory, used during upload of files to Cloud storage.
     *
     * @param factory provider used for upload
     * @param dir parent directory
     * @param dirName name of the directory
     * @return instance of [FileEntry] of the directory
     * @throws StorageException
     */
    @Throws(StorageException::class)
    private fun createDirectory(
        factory: AbstractStorage,
        dir: FileEntry,
        dirName: String
    ): FileEntry {
        // A null result from createFolder falls back to resolve, so an existing folder with the
        // same name is reused instead of failing.
        return factory.createFolder(dir, dirName) ?: factory.resolve(dir, dirName)
    }

    /**
     * Method that uploads directory to provider.
     * @param factory provider used for upload
     * @param dir destination folder
     * @param item local directory
     * @param createDir if, before upload, new directory with same name should
     * be created
     * @throws StorageException
     */
    @Throws(StorageException::class)
    private fun uploadDirectory(
        factory: AbstractStorage,
        dir: FileEntry,
        item: LocusFile,
        createDir: Boolean
    ) {
        var dir = dir
        if (createDir) {
            dir = createDirectory(factory, dir, item.name)
        }
        // Assumes listFiles returns an ArrayList; any other list type makes this cast throw.
        for (child in (item.listFiles(null) as ArrayList<LocusFile>)) {
            if (child.document.isDirectory()) {
                uploadDirectory(factory, dir, child, true)
            } else {
                uploadFile(factory, dir, child)
            }
        }
    }

    /**
     * Upload single file to provider.
     * @param factory provider
     * @param dir current folder
     * @param item file
     * @throws StorageException
     */
    @Throws(StorageException::class)
    private fun uploadFile(
        factory: AbstractStorage,
        dir: FileEntry,
        item: LocusFile
    ) {
        val category = LogCategory.DEFAULT
        if (category.minPriority.value <= 3) {
            (Logger.logger ?: LoggerDefault).logDebug(
                Logger.buildTag(category, null),
                "uploadFile($factory, ${dir.id}, $item)"
            )
        }

        // if already uploaded, skip
        if (currentUploadFile.isNotEmpty() && currentUploadFile != item.path) {
            if (category.minPriority.value <= 3) {
                (Logger.logger ?: LoggerDefault).logDebug(
                    Logger.buildTag(category, null),
                    "uploadFile(${dir.buildPath()}, ${item.path}), probably already uploaded file"
                )
            }
            return
        }

        // check cloud files
        val existing = factory.listItems(dir, item)

        // check if we should skip this item
        if (category.minPriority.value <= 3) {
            (Logger.logger ?: LoggerDefault).logDebug(
                Logger.buildTag(category, null),
                "uploadFile(${dir.buildPath()}, ${item.path}), exists, diff: ${existing.status}, overwrite: $overwriteFiles"
            )
        }
        val existingEntry = existing.entry
        if (existing.exists && existingEntry != null) {
            // An identical remote file is counted as uploaded without any transfer, so progress
            // still reaches totalSize. For example, with files of 10 and 20 bytes where the first
            // already exists, uploadedSize is 10 before the second upload starts.
            if (existing.status == FileExistence.EXISTS_NO_DIFF && !overwriteFiles) {
                uploadedFiles.add(existingEntry)
                uploadedSize += item.document.length()
                return
            }

            // remove existing file before new upload
            if (existing.status == FileExistence.EXISTS_NO_DIFF
                || existing.status == FileExistence.EXISTS_SIZE_DIFF
            ) {
                // A false result from exists2 aborts the whole upload with StorageException,
                // before anything is sent.
                if (!factory.exists2(existingEntry.id)) {
                    throw StorageException("Unable to delete entry ${existing.entry!!.title}")
                }
            }
        }

        // upload file
        currentUploadFile = item.path ?: ""
        val result: FileEntry = factory.createNode(dir, item, currentResumeUri) { _, _ ->
        }
        uploadedFiles.add(result)
        uploadedSize += item.document.length()
        if (category.minPriority.value <= 3) {
            (Logger.logger ?: LoggerDefault).logDebug(
                Logger.buildTag(category, null),
                "uploadFile(${dir.buildPath()}, ${item.path}), result: true"
            )
        }

        // clear active upload data
        currentUploadFile = ""
        currentResumeUri = ""
        // Cleared so a later pause does not cancel a call that has already finished.
        currentUploadCall = null
    }

    override fun execute(): BaseSessionTask {
        val category = LogCategory.DEFAULT
        if (category.minPriority.value <= 3) {
            (Logger.logger ?: LoggerDefault).logDebug(
                Logger.createTag(category, null),
                "execute(), entry: $storageEntry, subDir: $subDirectory, localFiles: ${
                    localFiles?.joinToString()
                }"
            )
        }

        // check if upload can start
        var entryT = storageEntry
        val localFilesT = localFiles
        // A missing entry or an empty file list ends the action at once. readObject leaves
        // localFiles null when the stored count is zero, so this also covers that case.
        if (entryT == null || localFilesT == null || localFilesT.isEmpty()) {
            if (category.minPriority.value <= 5) {
                (Logger.logger ?: LoggerDefault).logWarning(
                    Logger.createTag(category, null),
                    "execute(), invalid entry",
                    null
                )
            }
            return InfoResult(
                ResultInfo(
                    code = 12541,
                    callerTag = LibLogger.callerTag()
                ).also {
                    it.title = "T:Invalid entry"
                    it.message = ""
                    it.throwable = null
                }
            )
        }

        // load correct factory
        val factory: AbstractStorage? = when (entryT.storageId) {
            0 -> FileSystemProvider()
            1 -> DropboxStorage()
            2 -> DriveFileProvider()
            3 -> OneDriveStorage()
            else -> null
        }
        if (factory == null) {
            if (category.minPriority.value <= 5) {
                (Logger.logger ?: LoggerDefault).logWarning(
                    Logger.createTag(category, null),
                    "execute(), invalid factory instance for ${entryT.storageId}",
                    null
                )
            }
            return InfoResult(
                ResultInfo(
                    code = 12575,
                    callerTag = LibLogger.callerTag()
                ).also {
                    it.title = "T:Unable to identify Cloud storage. Please try upload again manually"
                    it.message = ""
                    it.throwable = null
                }
            )
        }

        // browser is enabled, but not logged in - error!
        if (factory.browser.isEnabled && !factory.browser.isActive3) {

            // if it's restart of task, start login panel
            if (task!!.restart) {
                // start new force log in session
                factory.browser.onAttachedToActivity(
                    AppContext.currentActivity!!
                )
            }

            val title = ResourceStrings.getString(R.string.valid_login_required)
            return InfoResult(
                ResultInfo(
                    code = 12576,
                    callerTag = LibLogger.callerTag()
                ).also {
                    it.title = title
                    it.message = ""
                    it.throwable = null
                }
            )
        }

        // check if we have wi-fi connection
        if (!useAllConnections) {
            // The Wi-Fi-only preference applies only when the action was not created with
            // useAllConnections.
            if (Prefs.wifiOnlyPref.value.get() && !(ConnectivityMonitor.state.value as NetworkStatus).wifiConnected) {
                if (category.minPriority.value <= 3) {
                    (Logger.logger ?: LoggerDefault).logDebug(
                        Logger.buildTag(category, null),
                        "execute(), wi-fi required, but not available"
                    )
                }

                // pause entire queue!
                task?.pause(2, true)
                // Pauses both the queue and this action, so the task is not immediately rerun
                // without Wi-Fi.
                paused = true

                // return message and exit
                val title = ResourceStrings.getString(R.string.problem_with_internet_connection)
                return InfoResult(
                    ResultInfo(
                        code = 10099,
                        callerTag = LibLogger.callerTag()
                    ).also {
                        it.title = title
                        it.message = ""
                        it.throwable = null
                    }
                )
            }
        }

        // compute total size
        uploadedSize = 0L
        totalSize = 0L
        for (file in localFilesT) {
            totalSize += if (file.document.isFile()) {
                file.document.length()
            } else {
                val path = file.path
                if (path != null) {
                    FileUtils.getDirectoryMeta(File(path)).totalSize
                } else {
                    if (category.minPriority.value <= 5) {
                        (Logger.logger ?: LoggerDefault).logWarning(
                            Logger.createTag(category, null),
                            "upload entry without filesystem path, size not counted",
                            null
                        )
                    }
                    // An entry without a filesystem path adds nothing to totalSize. uploadedSize
                    // can then exceed totalSize.
                    0L
                }
            }
        }

        try {
            // check sub directory if exists
            if (subDirectory.isNotEmpty()) {
                // split path and trim empty values
                for (dirName in subDirectory.split("/").asSequence().filterNot { it.isEmpty() }) {
                    // try to resolve given entry
                    entryT = createDirectory(factory, entryT, dirName)
                }
            }

            // upload all items into destination directory
            for (file: LocusFile in localFilesT) {
                if (file.document.isDirectory()) {
                    // Top-level directories are not recreated, so their contents land directly in
                    // the destination. Only nested directories get a same-named folder.
                    uploadDirectory(factory, entryT, file, false)
                } else {
                    uploadFile(factory, entryT, file)

                    // upload also corresponding ".info" file
                    val infoFile = file.parent2?.getFile2("${file.baseName}.info")
                    if (infoFile != null) {
                        uploadFile(factory, entryT, infoFile)
                    }
                }
            }

            // clean old backups as last step
            if (flagBackupManager) {
                // Runs only after every upload succeeded, because any StorageException skips
                // straight to the catch block.
                BackupManager.trimZipBackups(factory, entryT)
            }

            // print success information
            val message = ResourceStrings.getString(R.string.process_successful)
            return InfoResult(
                ResultInfo(
                    code = 10600,
                    callerTag = LibLogger.callerTag()
                ).also {
                    it.level = LogLevel.INFO
                    it.style = MessageStyle.SIMPLE
                    it.icon = R.drawable.ill_success
                    it.title = ResourceStrings.getString(R.string.congrats)
                    it.message = message
                }
            )
        } catch (exception: StorageException) {
            if (category.minPriority.value <= 6) {
                (Logger.logger ?: LoggerDefault).logError(
                    Logger.createTag(category, null),
                    "execute(), problem with upload of $localFiles, " +
                            "e: ${exception.errorCode}, ${exception.displayMessage}",
                    exception
                )
            }

            // check if we should pause whole queue
            if (exception.errorCode == 10099) {
                // Error code 10099 is the same code as the Wi-Fi result above, so this also pauses
                // the action.
                paused = true
            }

            // return error message
            return InfoResult(
                ResultInfo(
                    code = exception.errorCode,
                    callerTag = LibLogger.callerTag()
                ).also {
                    it.title = ""
                    it.message = exception.displayMessage ?: ""
                    it.throwable = exception
                }
            )
        }
    }

    // SERIALIZATION

    override fun getVersion(): Int = 3

    /**
     * The field order must match writeObject exactly. Fields added in later versions are read only
     * when the stored version is high enough, so older data keeps their defaults.
     */
    override fun readObject(
        version: Int,
        reader: ObjectReader
    ) {
        val entryJson = reader.readString()
        // An empty string means no entry was stored, so storageEntry stays null.
        if (entryJson.isNotEmpty()) {
            storageEntry = FileEntry.fromJson(entryJson)
        }
        subDirectory = reader.readString()
        val len = reader.readInt()
        // A count of zero leaves localFiles null rather than an empty list.
        if (len > 0) {
            localFiles = ArrayList()
            for (i in 0 until len) {
                localFiles?.add(
                    LocusFile(reader.readString())
                )
            }
        }
        // Restores the resume state used by uploadFile to skip files finished before the
        // interruption.
        currentUploadFile = reader.readString()
        currentResumeUri = reader.readString()
        if (version >= 1) {
            useAllConnections = reader.readBoolean()
        }
        if (version >= 2) {
            overwriteFiles = reader.readBoolean()
        }
        if (version >= 3) {
            flagBackupManager = reader.readBoolean()
        }
    }

    /**
     * Any new field must be appended at the end and getVersion raised, with a matching version
     * check added in readObject.
     */
    override fun writeObject(writer: ObjectWriter) {
        writer.writeString(storageEntry?.toJson())
        writer.writeString(subDirectory)
        // A null list is written as a count of 0, which readObject reads back as null.
        localFiles?.let { files ->
            writer.writeInt(files.size)
            for (file in files) {
                writer.writeString(file.identity)
            }
        } ?: writer.writeInt(0)
        writer.writeString(currentUploadFile)
        writer.writeString(currentResumeUri)
        // Flags are written unconditionally for the current version and read back with
        // readBoolean.
        writer.writeFlag(if (useAllConnections) 1 else 0)
        writer.writeFlag(if (overwriteFiles) 1 else 0)
        writer.writeFlag(if (flagBackupManager) 1 else 0)
    }

    companion object
}
