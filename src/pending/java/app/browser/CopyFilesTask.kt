package app.browser

import app.coordinate.RootDirectoryManager
import app.directory.DirectoryManager
import app.intent.AppUtils
import app.io.StreamCloser
import app.location3.FileUtils
import app.log.ResultInfo
import forms.FormStateHolder
import app.model.AbstractStorage
import app.model.FileEntry
import com.dradenia.kmp.logger.LogCategory
import com.dradenia.kmp.logger.Logger
import com.dradenia.kmp.logger.LoggerDefault
import java.io.File
import java.io.FileOutputStream
import com.dradenia.android.library.logger.Logger as AndroidLogger

/**
 * Task for copying files from a storage into a target directory.
 */
class CopyFilesTask(
    private val sources: Array<FileEntry>,
    private val viewModel: FileBrowserViewModel,
    private val copiedFiles: ArrayList<FileEntry>,
    private val source: AbstractStorage,
    private val targetDir: File
) {

    /**
     * Copy the given files.
     */
    fun copyFiles() {
        // Entries are copied in order. The first failure dispatches an error and returns, so later
        // entries are skipped and setSuccess is never called. copiedFiles keeps whatever was
        // already added to it.
        for (entry in sources) {
            // prepare streams
            var os: FileOutputStream? = null
            // copy file
            var isSuccess = true
            try {

                // prepare target file
                val fileName = FileUtils.sanitizeFileName(entry.title)
                // The name comes from sanitizeFileName, so two entries whose titles sanitize to
                // the same name write to the same target file.
                val newFile = File(targetDir, fileName)
                FileUtils.ensureParentDirectories(newFile)

                // remove file if already exist
                if (newFile.exists()) {
                    // check if exactly same file
                    if ((newFile.lastModified() == entry.lastModified)
                            && (newFile.length() == entry.length)) {
                        // An existing target with the same timestamp and length counts as already
                        // copied. It is reported in copiedFiles but not rewritten, and os is still
                        // null here, so finally has nothing to close.
                        copiedFiles.add(AppUtils.createFileInfo(newFile))
                        continue
                    }

                    // delete the existing different file
                    DirectoryManager.deleteFile(newFile)
                }

                // create empty file
                newFile.createNewFile()

                // open streams
                os = FileOutputStream(newFile)

                // write file
                source.writeTo(entry.id, os)

                // add item to list
                copiedFiles.add(AppUtils.createFileInfo(newFile))

                // flush written data
                os.flush()

                // ensure that new file is writable
                RootDirectoryManager.checkWritable(newFile)

            } catch (e: Exception) {
                val category = LogCategory.CORE
                // The tag and message are only built when the CORE category admits priority 6.
                if (category.minPriority.value <= 6) {
                    (Logger.logger ?: LoggerDefault).logError(
                        Logger.createTag(category, null), "doInBackground()", e)
                }
                isSuccess = false
            } finally {
                // ensure that all streams are closed
                os?.let {
                    StreamCloser.closeQuietly(it)
                }
            }

            // handle result
            if (!isSuccess) {
                // A failure is reported as one ResultInfo with an empty title and message. The
                // exception itself reaches only the log above.
                FormStateHolder.dispatch(viewModel.resultFiles,
                    ResultInfo(0, AndroidLogger.callerTag()).apply {
                        title = ""
                        message = ""
                        data = null
                    })
                return
            }

        }

        // This is reached only when every entry was either copied or skipped as identical.
        viewModel.resultFiles.setSuccess(copiedFiles.toTypedArray())
    }
}
