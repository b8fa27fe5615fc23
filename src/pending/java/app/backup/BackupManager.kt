/*
 * Creates zip backups of the app's data, trims old ones, schedules their upload, and keeps backup
 * settings in preferences. performAutoBackup builds a dated file name and picks the enabled
 * user-mode tasks from the saved item states, then calls backupDataSync. backupDataSync writes a
 * ".temp" zip into the destination directory and renames it to ".zip" only when every item
 * succeeds. In automatic mode it then trims old zips and removes leftover ".temp" files. Item
 * states round-trip through parseBackupEntries and saveBackupEntries, and scheduleBackup queues an
 * upload task for a finished file and registers a JobScheduler job to run it.
 */
package app.backup

import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.content.ComponentName
import android.content.Context
import androidx.work.ExistingWorkPolicy
import app.api.ApiError
import app.api.ApiResult
import app.api.ApiSuccess
import app.backup2.BackupMode
import app.backup2.BackupTask
import app.common.AppContext
import app.common.ResourceStrings
import app.coordinate.CoordUtils
import app.core.MainApplication
import app.file.LocusFile
import app.location3.FileUtils
import app.io.StreamCloser
import app.json.JsonFactory
import app.lambda.ErrorMessageSupplier
import app.log.ResultInfo
import app.model.AbstractStorage
import app.model.FileEntry
import app.parse.ValueParser
import app.common2.SortComparator
import app.directory.DirectoryManager
import app.tasks5.TaskQueueManager
import app.ui.handlers.CustomDirectoryHandler
import app.account4.UserManager2
import app.util.StringUtils
import com.dradenia.android.library.androidCore.settings.values.PrefBoolean
import com.dradenia.android.library.androidCore.settings.values.PrefInteger
import com.dradenia.android.library.androidCore.settings.values.PrefString
import com.dradenia.android.library.logger.Logger
import com.dradenia.gis.t4gis.R
import com.dradenia.kmp.logger.logD
import com.dradenia.kmp.logger.logE
import com.dradenia.kmp.logger.logW
import com.dradenia.locus.features.backup.BackupInfoFile
import com.dradenia.locus.features.tasksQueue.TasksServiceJob
import com.dradenia.locus.features.tasksQueue.actions.ActionUploadStorage
import app.download.UploadStorageTaskFactory
import com.dradenia.locus.features.tasksQueue.tasks.TaskAction
import com.dradenia.locus.settings.Prefs
import java.util.Date
import kotlin.jvm.internal.Ref
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

internal object BackupManager {

    /**
     * Flag if automatic backup is enabled.
     */
    @JvmField
    val autoBackupEnabled = PrefBoolean(
        id = ResourceStrings.getString(R.string.KEY_B_AUTO_BACKUP_ENABLED),
        default = ResourceStrings.getBoolean(R.bool.DEFAULT_AUTO_BACKUP_ENABLED, true))

    /**
     * List of backed up items, stored as 'id:enabled' pairs separated by ';'.
     */
    @JvmField
    val autoBackupContent = PrefString(
        id = "KEY_S_AUTO_BACKUP_CONTENT",
        default = "")

    /**
     * Repeat value for automatic backup (days).
     */
    @JvmField
    val autoBackupRepeatDays = PrefInteger(
        id = "KEY_I_AUTO_BACKUP_REPEAT_DAYS",
        default = 6)

    /**
     * Auto backup keep backups value.
     */
    @JvmField
    val autoBackupKeepBackups = PrefInteger(
        id = "KEY_I_AUTO_BACKUP_KEEP_BACKUPS",
        default = ResourceStrings.getInteger(R.integer.DEFAULT_AUTO_BACKUP_KEEP_BACKUPS))

    /**
     * Auto backup storage to which should data be uploaded.
     */
    val autoBackupCloudStorage = PrefString(
            id = "KEY_S_AUTO_BACKUP_CLOUD_STORAGE",
            default = "")

    /**
     * List of backed up items, stored as 'id:enabled' pairs separated by ';'.
     */
    @JvmField
    val manualBackupContent = PrefString(
        id = "KEY_S_MANUAL_BACKUP_CONTENT",
        default = "")

    @JvmField
    val manualBackupCloudStorage = PrefString(
        id = "KEY_S_MANUAL_BACKUP_CLOUD_STORAGE",
        default = "")

    val mapBackupCloudStorage = PrefString(
        id = "KEY_S_MAP_BACKUP_CLOUD_STORAGE",
        default = "")

    /**
     * The extension check ignores case, so "a.TEMP" and "a.temp" both count as unfinished backups.
     */
    fun isTempBackup(item: LocusFile): Boolean {
        return FileUtils.getExtension(item.name).equals("temp", true)
    }

    fun performAutoBackup(): LocusFile? {
        // The name is the formatted current date plus "_" and the app name with spaces replaced by
        // underscores; if reading the app name throws, "App" is used instead.
        val fileName = CoordUtils.fileNameFormat.format(Date())
            .let { d ->
                val appName = try {
                    ResourceStrings.getString(R.string._app_name)
                        .replace(" ", "_")
                } catch (e: Exception) {
                    logE("appName", e)
                    "App"
                }
                "${d}_$appName"
            }

        // get list of given locus items
        val itemsSerialized = parseBackupEntries(autoBackupContent)

        // build list of tasks
        val tasks = (AppContext.app as MainApplication).repository.items
            .filter { it.modes.contains(BackupMode.USER) }
            .filter { BackupHelper.isItemEnabled(it, itemsSerialized, it.enabled) }

        // No progress callback is passed; any ApiError result turns into null, so callers only see
        // the finished zip or nothing.
        return (backupDataSync(fileName, tasks, true, null) as? ApiSuccess)?.value as LocusFile?
    }

    fun backupDataSync(
        fileName: String,
        tasks: List<BackupTask>,
        isAutoBackup: Boolean,
        pm: ((Int, String, String) -> Unit)?
    ): ApiResult {
        // Returns ApiSuccess holding the finished zip, or an ApiError for a bad data root, a
        // missing destination, a failed item, a failed rename or any exception; pm, when given,
        // receives (percent, description, extra text).
        logD("backupDataSync($fileName, ${tasks.joinToString { it.description }}, $isAutoBackup)")

        // check data root
        val dataRoot = AppContext.app.dataDirectory
        // An empty fileName is rejected here with the data-root error, so no unnamed ".zip" or
        // ".temp" file can be created.
        if (dataRoot == null || !dataRoot.exists() || fileName.isEmpty()) {
            logW("backupDataSync(), problem with ROOT directory")
            return ApiError(0, ResultInfo(-1, 2, ErrorMessageSupplier(22), null))
        }

        // check destination folder
        val destRoot = if (isAutoBackup) {
            // Automatic backups go to a subdirectory obtained from DirectoryManager under the base
            // directory; manual backups use the base directory itself, but only when it is
            // reported valid.
            DirectoryManager.getAutoSubdirectory(Prefs.baseDirectory.directory2)
        } else {
            if (Prefs.baseDirectory.isDirectoryValid) {
                Prefs.baseDirectory.directory2
            } else {
                null
            }
        }
        if (destRoot == null) {
            logW("backupDataSync($fileName, $tasks, $isAutoBackup), unable to prepare 'backup' directory")
            return ApiError(0, ResultInfo(-1, 2, CustomDirectoryHandler(Prefs.baseDirectory, 0), null))
        }

        // remove eventually old backup
        app.file.FileUtils.deleteFile2(destRoot, fileName + ".zip")

        // temp file for backup
        val tempFile = DirectoryManager.openDirectoryFile(destRoot, fileName + ".temp")

        // Held outside the try so the finally block can close it if an exception leaves it open;
        // it is set to null once closed normally.
        var zos: ZipOutputStream? = null
        var result: ApiResult
        try {
            zos = ZipOutputStream(
                tempFile!!.openOutputStreamDefault(AppContext.app))
            // Level 9 is the strongest Deflater compression level, trading speed for size.
            zos.setLevel(9 /* maximum level of compression */)

            // build list of all items to save
            val items = tasks.map {
                ItemToBackup(dataRoot, it)
            }
            // log result and measure complete size of backup
            val sizeTotal = items.sumOf { it.size }
            items.forEach {
                logD("  item to backup: ${it.item}, id: ${it.item.totalSize}, size: ${it.size}")
            }

            // add information about backup
            val fileData = BackupInfoFile(
                userId = UserManager2.getCurrentUser()?.uidAs,
                backupItems = items.map { it.item.totalSize },
                backupItemsSize = items.map { it.size })
            // The info entry is written before any data entry, so it is the first entry of the
            // archive; it records the user id and, per item, its totalSize and measured size.
            zos.putNextEntry(ZipEntry(".backup_info"))
            zos.write(JsonFactory.create().adapter(BackupInfoFile::class.java).toJson(fileData)
                .toByteArray(Charsets.UTF_8))
            zos.closeEntry()
            logD("  writing info: ${JsonFactory.create().adapter(BackupInfoFile::class.java).toJson(fileData)}")

            // iterate over items to backup, stop on first failure
            var backupSuccess = true
            for (itemL in items) {
                val item = itemL.item

                // get info about backuped items
                val sizeProcessed = items.filter { it.isProcessed }.sumOf { it.size }
                // If every size is 0 both divisions give NaN, which toInt turns into 0.
                val progressPrevious = (sizeProcessed * 100.0 / sizeTotal).toInt()
                val progressNext = ((sizeProcessed + itemL.size) * 100.0 / sizeTotal).toInt()

                // update initial progress - processing
                pm?.invoke(progressPrevious, item.description, "")
                // The callback gets this item's start and end percent so it can report progress
                // inside the range while backupEntry writes the item's entries into zos.
                val success = item.backupEntry(zos, dataRoot, BackupProgressCallback(Ref.LongRef(), progressNext, progressPrevious, itemL, pm as ((Int, String, Any?) -> Unit)?, item))
                // A single failed item aborts the whole backup; later items are not written and
                // the temp file is deleted below.
                if (!success) {
                    backupSuccess = false
                    break
                }

                // item processed
                itemL.markProcessed()
            }

            // close everything
            pm?.invoke(99, ResourceStrings.getString(R.string.working), "")
            zos.flush()
            zos.finish()
            // finish writes the zip central directory; without it the renamed file would not be a
            // readable archive.
            StreamCloser.closeQuietly(zos)
            // stream is already closed
            zos = null

            // error result for an unsuccessful backup
            fun getResultError(): ApiError {
                return ApiError(-1, 4, "T:Backup was not success")
            }

            // check success
            if (!backupSuccess) {
                // The partial temp file is removed so a failed run leaves no ".zip" behind.
                app.file.FileUtils.deleteQuietly2(tempFile, false)
                logW("backupDataSync($fileName, $tasks, $isAutoBackup), backup was not success")
                result = getResultError()
            }
            // rename to "zip"
            else if (!tempFile.renameTo(fileName + ".zip")) {
                // A failed rename also discards the temp file, so the destination never keeps a
                // completed but still ".temp" named archive from this branch.
                app.file.FileUtils.deleteQuietly2(tempFile, false)
                logW("backupDataSync($fileName, $tasks, $isAutoBackup), unable to rename file from 'temp' to 'zip'")
                result = ApiError(-1, 4, "T:Unable to rename file from 'temp' to 'zip'")
            } else {
                // trim eventually old backups

                if (isAutoBackup) {
                    // Only automatic backups are trimmed; manual backups in the base directory are
                    // never counted or deleted here.
                    trimBackups(destRoot)
                }

                // The zip is looked up again by name, and a missing file is reported with the same
                // error as a failed backup.
                result = destRoot.findFile(fileName + ".zip")?.let {
                    ApiSuccess(it)
                } ?: getResultError()
            }
        } catch (e: Exception) {
            logE("backupDataSync($fileName, $tasks, $isAutoBackup)", e)
            // A null tempFile, for example when openDirectoryFile returned null and the !! above
            // threw, ends up here too, so the delete runs only when the file exists.
            tempFile?.let { app.file.FileUtils.deleteQuietly2(it, false) }
            result = ApiError(
                0,
                ResultInfo(-1, Logger.getLogInfo())
                    .apply {
                        title = ""
                        message = ""
                        throwable = e
                    }
            )
        } finally {
            logD("backupDataSync(), backup done")
            // Runs only when an exception left the stream open, since the success path already
            // closed it and cleared zos.
            zos?.let { StreamCloser.closeQuietly(it) }

            // remove eventually unfinished temporary backups
            if (isAutoBackup) {
                // Deletes every ".temp" file in the automatic directory, not only this run's,
                // which also clears leftovers from earlier interrupted runs.
                removeTempBackups(destRoot)
            }
        }

        return result
    }

    @JvmStatic
    fun getBackupRoot(): FileEntry? {
        val json = autoBackupCloudStorage.value
        // An empty stored value, which saveBackupSettings writes for a null storage, reads back as
        // null.
        return if (StringUtils.hasText(json)) {
            FileEntry.fromJson(json)
        } else null
    }

    @JvmStatic
    fun parseBackupEntries(source: PrefString): ArrayList<BackupItemState> {
        // Example: "5:true;abc;7:false;0:true" gives states (5, true) and (7, false); "abc" is
        // dropped for not having two parts, and "0:true" because ids must be positive.
        return source.getList(";")
            .mapNotNullTo(ArrayList()) { item ->
                item.split(":")
                    .takeIf { it.size == 2 }
                    ?.let {
                        // An unparsable id becomes 0 and is then dropped; an unparsable flag
                        // becomes false.
                        BackupItemState(
                            ValueParser.parseLong(it[0], 0L),
                            ValueParser.parseBoolean(it[1], false))
                    }
                    ?.also { if (it.itemId <= 0) return@mapNotNullTo null }
            }
    }

    /**
     * Lists the directory through the storage, keeps entries whose title ends in ".zip" in any
     * case, and removes the surplus over autoBackupKeepBackups; a null children list counts as no
     * backups.
     */
    fun trimZipBackups(storage: AbstractStorage, directory: FileEntry) {
        // prepare list of old files
        val children = storage.select(directory, Int.MAX_VALUE)
            .children
            ?.filter { FileUtils.getExtension(it.title).equals("zip", true) }
            ?: arrayListOf()

        // get maximum number of entries we allow to be stored on backup storage
        val maxFiles = autoBackupKeepBackups.value

        // debug logging
        children.forEach { logD("  existing backup: $it") }

        // delete excessive backups
        if (children.size > maxFiles) {
            // Example: with 8 zips and a keep value of 6, the first 2 entries of the list sorted
            // by SortComparator(2) are passed by id to storage.exists2.
            children
                .sortedWith(SortComparator(2))
                .subList(0, children.size - maxFiles)
                .forEach {
                    logD("  deleting: $it")
                    storage.exists2(it.id)
                }
        }
    }

    /**
     * Local counterpart of trimZipBackups: counts the ".zip" files in the directory and deletes
     * the surplus over autoBackupKeepBackups.
     */
    fun trimBackups(directory: LocusFile) {
        // prepare list of old files
        val children = directory.listFiles { FileUtils.getExtension(it.name).equals("zip", true) }
        // get maximum number of entries we allow to be stored on backup storage
        val maxFiles = autoBackupKeepBackups.value

        // debug logging
        children.forEach { logD("  existing backup: $it") }

        // delete excessive backups
        if (children.size > maxFiles) {
            // Example: with 8 zips and a keep value of 6, the first 2 entries after sorting with
            // SortComparator(1) are deleted; at 6 or fewer nothing is touched.
            children
                .sortedWith(SortComparator(1))
                .subList(0, children.size - maxFiles)
                .forEach {
                    logD("  deleting: $it")
                    app.file.FileUtils.deleteQuietly2(it, true)
                }
        }
    }

    private fun removeTempBackups(directory: LocusFile) {
        // Lists the raw document children and wraps each in a LocusFile so the same extension
        // check as isTempBackup applies.
        directory.document.listFiles()
            .map { LocusFile(it) }
            .filter { isTempBackup(it) }
            .forEach { app.file.FileUtils.deleteQuietly2(it, true) }
    }

    @JvmStatic
    fun saveBackupSettings(
        enabled: Boolean,
        items: List<BackupItemState>,
        repeatCycleDays: Int,
        keepBackups: Int,
        storage: FileEntry?
    ) {
        // apply auto backup enable value
        autoBackupEnabled.value = enabled

        // set backup entries
        saveBackupEntries(autoBackupContent, items)

        // set repeat cycle
        autoBackupRepeatDays.value = repeatCycleDays
        // This keep value is read later by both trimBackups and trimZipBackups.
        autoBackupKeepBackups.value = keepBackups

        // set backup root
        autoBackupCloudStorage.value =
                storage?.toJson() ?: ""

        // refresh backup job
        BackupHelper.setupWorker2(ExistingWorkPolicy.REPLACE)
    }

    @JvmStatic
    fun saveBackupEntries(source: PrefString, items: List<BackupItemState>) {
        // Writes the same "id:enabled" pairs joined by ";" that parseBackupEntries reads, for
        // example "5:true;7:false"; an empty list stores an empty string.
        source.value = items.map { "${it.itemId}:${it.enabled}" }.joinToString(";")
    }

    fun scheduleBackup(file: LocusFile, isAutoBackup: Boolean, target: FileEntry?) {
        // Without a target nothing is queued and no job is scheduled.
        target ?: return

        // prepare local variables
        val items = arrayListOf(file)
        val title = if (isAutoBackup) {
            ResourceStrings.getString(R.string.automatic_backup)
        } else {
            ResourceStrings.getString(R.string.manual_backup)
        }

        // backup file
        val task = if (isAutoBackup) {
            // Automatic uploads are tagged for the backup manager and paused through
            // TaskAction.pauseTask with value 3 before being queued; manual uploads are queued as
            // created.
            UploadStorageTaskFactory.createUploadStorageTask(
                title,
                items,
                target,
                "backup",
                false,
                false)
                .also {
                    (it.action as ActionUploadStorage).flagBackupManager = true
                    TaskAction.pauseTask(it, 3)
                }
        } else UploadStorageTaskFactory.createUploadStorageTask(
            title,
            items,
            target,
            "backup_manual",
            false,
            false)

        // prepare job for backup manager backups
        TaskQueueManager.getInstance().addTask(task, false, true)

        val context = AppContext.app
        // The fixed job id means scheduling again replaces an already pending job with the same id
        // instead of adding a second one.
        val builder = JobInfo.Builder(2, ComponentName(context, TasksServiceJob::class.java))
        // A persisted job survives a device reboot, which requires the boot-completed permission.
        builder.setPersisted(true)
        if (Prefs.wifiOnly.value) {
            // With the Wi-Fi-only preference on, the job waits for an unmetered network; otherwise
            // any connection is enough.
            builder.setRequiredNetworkType(JobInfo.NETWORK_TYPE_UNMETERED)
        } else {
            builder.setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
        }

        val tm = context.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler
        tm.schedule(builder.build())
        logD("schedule new job")
    }
}
