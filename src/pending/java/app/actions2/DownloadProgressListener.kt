/*
 * Turns stream-copy progress into throttled text and percentage updates for an ActionListener. Its
 * visibility callback either stores an interruption message in the shared error holder or renames
 * the destination file to destName.
 */
package app.actions2

import app.common.AppFormatter
import app.common.ResourceStrings
import app.file.LocusFile
import app.support3.AppUtils
import com.dradenia.gis.t4gis.R
import kotlin.jvm.internal.Ref

class DownloadProgressListener(
    private val callback: ActionListener,
    private val totalSize: Long,
    private val errorHolder: Ref.ObjectRef<String?>,
    private val task: DownloadTask,
    private val destFile: LocusFile,
    private val destName: String
) : AppUtils() {
    private var lastReportTime = 0L

    override fun updateTimestamp(state: Int, progress: Long) {
        // make sure we don't call it too often
        if (progress - lastReportTime < 10 * 1024) {
            return
        }
        lastReportTime = progress
        val message = StringBuilder()
        message.append(AppFormatter.formatBytes(progress))
        val percentage: Int
        if (totalSize > 0) {
            // For 20480 of 40960 bytes this gives 50 and the text ends with "( 50% )". An unknown
            // total of zero or less reports 0% and shows only the byte count.
            percentage = (progress * 100.0 / totalSize).toInt()
            message.append(" ( ")
            message.append(percentage)
            message.append("% )")
        } else {
            percentage = 0
        }
        callback.onMessage(percentage, message.toString())
    }

    /**
     * true records a "downloading interrupted" message that DownloadTask turns into an error;
     * false renames the file back from its temporary name.
     */
    override fun onVisibilityChanged(visible: Boolean) {
        if (visible) {
            errorHolder.element = ResourceStrings.getString(R.string.downloading_X_interupted, task.name)
            return
        }
        destFile.renameTo(destName)
    }

    override fun canRetry() = callback.isReady()
}
