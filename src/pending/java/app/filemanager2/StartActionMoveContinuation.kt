package app.filemanager2

import app.callbacks.CapturedCallback
import app.dirs.RootDir
import app.errors.ErrorReporter
import app.file.LocusFile
import app.file.getTotalSize
import app.filemanager.RootDirectoryMover
import app.classmap.FileUtils
import app.log.ResultInfo
import app.startup2.ProgressReporter
import app.ui4.ViewUtils
import com.dradenia.android.library.logger.Logger
import com.dradenia.kmp.logger.ILogger
import com.dradenia.kmp.logger.LogCategory
import com.dradenia.kmp.logger.LoggerDefault
import com.dradenia.locus.settings.Prefs
import forms.FormStateHolder
import java.io.File

/**
 * Launches move operation from current root to destination one.
 *
 * @param fromState current root directory
 * @param toState destination root directory
 * @param moveCustomDirs if the directory from [Prefs.getCacheDirectory] should be moved as well
 * @param overwriteExisting if the directory from [Prefs.getExportDirectory] should be moved as well
 */
class StartActionMoveContinuation(
        private val fromState: RootDir,
        private val toState: RootDir,
        private val moveCustomDirs: Boolean,
        private val overwriteExisting: Boolean,
        private val owner: AnalyzeViewModel) {

    /**
     * The steps run in order: clear caches, estimate size, move the root, then the optional cache
     * and export directories, then report success. Any exception skips the remaining steps, is
     * reported, and is dispatched to contentState as result 12521 carrying the throwable. Logging
     * and form refresh run on both outcomes.
     */
    suspend fun startActionMove() {
        try {
            RootDirectoryMover.clearCaches()

            // calculate estimated size of operation
            val fromSize = FileUtils.getDirectoryMeta(File(fromState.dir.absolutePath)).totalSize
            // The total counts data already in the destination plus the source. For example, a 300
            // MB source and a 200 MB destination give 500 MB before the optional directories,
            // while fromSize (300) is passed on separately.
            var totalSize = FileUtils.getDirectoryMeta(File(toState.dir.absolutePath)).totalSize + fromSize
            if (moveCustomDirs) {
                totalSize += Prefs.getCacheDirectory().directory2.getTotalSize()
            }
            if (overwriteExisting) {
                totalSize += Prefs.getExportDirectory().directory2.getTotalSize()
            }

            // create instance of progress reporter
            val pItem = ProgressReporter(LocusFile(toState.dir), owner.contentState, fromSize, totalSize)

            // ask move root mover to perform operation
            RootDirectoryMover.setRootDirectory(toState, fromState, owner, pItem)

            // The optional directories are moved after the root and share the same reporter, so
            // progress keeps counting toward totalSize.
            if (moveCustomDirs) {
                RootDirectoryMover.moveDirectoryCustom(Prefs.getCacheDirectory(), owner, pItem)
            }
            if (overwriteExisting) {
                RootDirectoryMover.moveDirectoryCustom(Prefs.getExportDirectory(), owner, pItem)
            }

            // reporting success
            pItem.reportSuccess()
        } catch (ex: Exception) {
            ErrorReporter.getInstance().report(ex, CapturedCallback(28, toState, fromState))
            FormStateHolder.dispatch(owner.contentState,
                ResultInfo(12521, com.dradenia.android.library.logger.Logger.callerTag()).apply {
                    title = ""
                    message = ""
                    throwable = ex
                }
            )
        }
        val category = LogCategory.DEFAULT
        if (category.minPriority.value <= 3) {
            val logger: ILogger = com.dradenia.kmp.logger.Logger.logger ?: LoggerDefault
            logger.logDebug(
                com.dradenia.kmp.logger.Logger.buildTag(category, null),
                "startActionMove($toState, $fromState), result: ${owner.contentState.value}")
        }

        // The refresh is scheduled with zero delay instead of being called directly, and it
        // happens after both success and failure.
        ViewUtils.runDelayed(0L) {
            owner.refresh()
        }
    }
}
