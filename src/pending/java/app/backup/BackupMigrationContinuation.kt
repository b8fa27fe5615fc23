/*
 * Runs as a suspend block inside a coroutine scope, and the constructor used picks one of two
 * behaviours through kind. The view-model constructor sets kind 0. It checks usable disk space
 * against the size of the backups to migrate and, if they fit, runs a synchronous backup of every
 * repository task in MIGRATE mode, posting the outcome or a space warning to the view model's
 * warningLog. The other constructor sets kind 1, which hands a t1_2 built from its arguments and
 * the scope's job to node.L, calls P on node.P and resets node's flags afterwards.
 */
package app.backup

import app.tasks.c2_2
import app.dispatch.t1_2
import app.backup2.BackupMode
import app.backup2.BackupTask
import app.backup4.LocusWorkerBase
import app.common.AppContext
import app.common.AppFormatter
import app.common.ResourceStrings
import app.coordinate.RootDirectoryManager
import app.file.LocusFile
import app.messages.MessageInfo
import app.api.ApiError as ResultError
import app.api.ApiSuccess as ResultSuccess
import app.dirs.AppRootDirs
import app.support4.DelegatingHandler
import app.async2.c0_2
import app.async2.g0_2
import app.async2.i4_2
import com.dradenia.gis.t4gis.R
import com.dradenia.kmp.logger.LogCategory
import com.dradenia.kmp.logger.Logger
import com.dradenia.kmp.logger.LoggerDefault
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.job

/**
 * The fields are untyped so both behaviours share one class; kind decides how owner and argument
 * are cast in invoke, and only kind 1 sets node and value.
 */
class BackupMigrationContinuation private constructor(
    @JvmField val kind: Int,
    @JvmField val owner: Any?,
    @JvmField val argument: Any?,
    @JvmField val node: g0_2?,
    @JvmField val value: Long
) : suspend (CoroutineScope) -> Unit {

    /**
     * location becomes argument and is cast back to String as the first parameter of
     * backupDataSync.
     */
    constructor(viewModel: BackupViewModel, location: String) : this(0, viewModel, location, null, 0L)

    constructor(node: g0_2, logic: i4_2, request: c0_2, value: Long) : this(1, logic, request, node, value)

    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            0 -> {
                val viewModel = owner as BackupViewModel
                AppContext.getApp()
                val rootDir = RootDirectoryManager.getRootDir()

                // sum the space needed by all backups that should be migrated
                var requiredSpace = 0L
                for (item in viewModel.migrateBackups) {
                    requiredSpace += item.getFileSize(rootDir)
                }

                val availableSpace = AppRootDirs.getDefaultRootDir().getUsableSpace()
                val category = LogCategory.DEFAULT
                // debug level
                if (category.minPriority.value <= 3) {
                    (Logger.logger ?: LoggerDefault).logDebug(
                        Logger.buildTag(category, null),
                        "startMigrateBackup(), requiredSpace: $requiredSpace, availableSpace: $availableSpace")
                }
                // Migration only starts when the summed size fits. For example, 500 MB required
                // against 300 MB usable shows the formatted warning and runs no backup, and equal
                // sizes pass.
                if (requiredSpace > availableSpace) {
                    val text = ResourceStrings.getString(
                        R.string.not_enough_disk_space_x,
                        AppFormatter.formatBytes(requiredSpace),
                        AppFormatter.formatBytes(availableSpace)
                    )
                    val message = MessageInfo(-1, 4, null, com.dradenia.android.library.logger.Logger.c())
                    message.title = ""
                    message.message = text
                    message.details = null
                    DelegatingHandler.setMessage(viewModel.warningLog, message)
                } else {
                    val tasks = ArrayList<BackupTask>()
                    // The tasks backed up come from the repository, filtered by MIGRATE mode, not
                    // from the migrateBackups list used for the size sum above.
                    for (task in (AppContext.app as LocusWorkerBase).getRepository().getItems()) {
                        if (BackupMode.MIGRATE in task.modes) {
                            tasks.add(task)
                        }
                    }
                    val result = BackupManager.backupDataSync(
                        argument as String,
                        tasks,
                        false,
                        BackupCallback(viewModel, 2)
                    )
                    // Both outcomes land in warningLog: the returned file on success and the error
                    // on failure.
                    when (result) {
                        is ResultSuccess -> viewModel.warningLog.setValue(result.value as LocusFile)
                        is ResultError -> DelegatingHandler.setMessage(viewModel.warningLog, result.error)
                    }
                }
            }

            else -> {
                val node = node!!
                val requests = node.P
                var cancellation: CancellationException? = null
                // The job of the running scope is captured so the t1_2 built below receives it.
                val job = scope.coroutineContext.job
                try {
                    node.S = true
                    node.L.f(c2_2.Default, t1_2(owner as i4_2, node, argument as c0_2, value, job, null))
                    requests.P()
                } catch (e: CancellationException) {
                    // The cancellation is kept so the finally block can pass it to K, then
                    // rethrown so the coroutine still ends as cancelled; any other exception
                    // leaves it null.
                    cancellation = e
                    throw e
                } finally {
                    // finally runs on normal return, failure and cancellation, so S and Q are
                    // reset in every case.
                    node.S = false
                    requests.K(cancellation)
                    node.Q = false
                }
            }
        }
    }
}
