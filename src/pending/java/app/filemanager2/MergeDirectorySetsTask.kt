package app.filemanager2

import app.common.ResourceStrings
import app.coordinate.RootDirectoryManager
import app.file.FileUtils
import app.file.LocusFile
import app.filemanager.FileOperation
import app.filemanager.RootDirectoryMover
import app.layout2.ScreenCallback
import app.log.ResultInfo
import app.logging2.AppLogger
import app.database.DatabaseProvider
import forms.FormStateHolder.dispatch
import app.startup2.ProgressReporter
import com.dradenia.gis.t4gis.R
import com.dradenia.kmp.logger.Logger
import com.dradenia.locus.settings.Prefs

/**
 * Moves the source directory set into the current root directory. When the flags are set, it also
 * moves the cache and export directories. All moves share one progress reporter.
 */
class MergeDirectorySetsTask(
    private val source: LocusFile,
    private val includePrimary: Boolean,
    private val includeSecondary: Boolean,
    private val owner: MergeRootViewModel,
    private val mode: FileOperation
) {

    suspend fun run() {
        // get progress elements
        try {
            // The maximum is the summed size of everything that will be moved, so the shared
            // progress runs once from 0 to the total. For example, a source of 300 plus a cache of
            // 100 gives 400 when includeSecondary is false.
            // ProgressReporter is Java: (host, progressValue, currentProgress, totalProgress), by position.
            val progress = ProgressReporter(
                source,
                owner.errorState,
                0L,
                calculateTotalSize(source, includePrimary, includeSecondary)
            )
            Logger.d { "startAction, do $mode" }

            // define new root directory for merge
            val newRoot = LocusFile(RootDirectoryManager.rootPath!!)

            // process whole internal directory set
            RootDirectoryMover.moveDirectory(
                source,
                newRoot,
                mode,
                progress,
                ResourceStrings.getString(R.string.file_manager_merge_from),
                DatabaseProvider(owner, 15)
            )

            // These flags must match those passed to calculateTotalSize, or the progress total
            // will not equal the work actually reported.
            if (includePrimary) {
                RootDirectoryMover.moveDirectoryCustom(
                    Prefs.cacheDirectory,
                    owner,
                    progress
                )
            }
            if (includeSecondary) {
                RootDirectoryMover.moveDirectoryCustom(
                    Prefs.exportDirectory,
                    owner,
                    progress
                )
            }

            // final data update
            progress.reportSuccess()

        } catch (ex: Exception) {
            // Any failure, including a null rootPath hitting the !! operator, ends here. It is
            // logged and dispatched to owner.errorState, not rethrown.
            AppLogger.instance.e(ex, ScreenCallback(25, mode, source))

            // update error info
            ResultInfo(12521, com.dradenia.android.library.logger.Logger.callerTag()).apply {
                this.title = ""
                this.message = ""
                this.throwable = ex
                dispatch(owner.errorState, this)
            }
        }
    }

    /**
     * Sums getTotalSize of the source and of the internal directory of each enabled optional
     * directory.
     */
    private suspend fun calculateTotalSize(
        source: LocusFile,
        includePrimary: Boolean,
        includeSecondary: Boolean
    ): Long {
        // get whole directory size
        var result = FileUtils.getTotalSize(source)

        // add size of primary storage
        if (includePrimary) {
            val dir = Prefs.cacheDirectory.directory2
            result += FileUtils.getTotalSize(dir)
        }

        // add size of secondary storage
        if (includeSecondary) {
            val dir = Prefs.exportDirectory.directory2
            result += FileUtils.getTotalSize(dir)
        }
        return result
    }
}
