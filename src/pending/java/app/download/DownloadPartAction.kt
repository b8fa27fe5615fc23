/*
 * Reports byte progress of one part of a store download to its ActionDownloadStore and records how
 * the part ended. updateTimestamp adds received bytes to the action's shared counter and turns it
 * into a percentage of the version's file size. onVisibilityChanged closes the HTTP response and
 * the output stream, then stores a ResultInfo in the caller's Ref. canRetry mirrors the action's
 * paused flag.
 */
package app.download

import app.support3.AppUtils
import app.util.ResourceUtils
import app.io.StreamCloser
import app.common.AppFormatter
import app.log.ResultInfo
import com.dradenia.android.library.logger.Logger
import com.dradenia.gis.t4gis.R
import com.dradenia.kmp.logger.LogCategory
import com.dradenia.kmp.logger.Logger as KmpLogger
import com.dradenia.kmp.logger.LoggerDefault
import com.dradenia.locus.api.v1.server.data.StoreDownloadMetadata
import com.dradenia.locus.features.tasksQueue.actions.ActionDownloadStore
import java.io.OutputStream
import kotlin.jvm.internal.Ref
import okhttp3.Response

/**
 * Part of download action which update progress.
 *
 */
class DownloadPartAction(
        private val params: DownloadParameters,
        private val action: ActionDownloadStore,
        private val metadata: StoreDownloadMetadata,
        private val response: Response,
        private val output: OutputStream?,
        private val result: Ref.ObjectRef<ResultInfo>
) : AppUtils() {

    /** size of this file */
    private val fileSize = params.itemVersion.storeItemFile.fileSize

    /**
     * Reset on every update, so an unknown size of -1 reports 0 percent.
     */
    private var percent = 0

    override fun updateTimestamp(toAdd: Int, downloaded: Long) {
        // update parameters
        action.downloadedBytes += toAdd
        percent = 0

        // compute total percent
        val totalDownloaded = fileSize

        if (totalDownloaded != -1L) {
            // The total runs across parts because downloadedBytes lives on the action, for example
            // 512 of 2048 bytes gives 25.
            percent = (action.downloadedBytes * 1.0 / totalDownloaded * 100.0).toInt()
        }

        // inform listener
        val progressMsg = "${AppFormatter.formatBytes(action.downloadedBytes)} / " +
                AppFormatter.formatBytes(totalDownloaded)
        // Resumable downloads report half the percentage, using integer division, so 25 becomes
        // 12.
        if (metadata.resumable) {
            action.onProgressChanged(progressMsg, percent / 2)
        } else {
            action.onProgressChanged(progressMsg, percent)
        }
    }

    /**
     * @inheritdoc
     */
    override fun onVisibilityChanged(interrupted: Boolean) {
        // isActive is only written to the debug log.
        val isActive = !action.paused
        val category = LogCategory.DEFAULT
        // debug level
        if (category.minPriority.value <= 3) {
            (KmpLogger.logger ?: LoggerDefault).logD(
                KmpLogger.createTag(category, null),
                "doActionDownloadPart(), finished: ${response.code}, interrupted: $interrupted, isActive: $isActive",
                null
            )
        }

        // close whole connection and output stream
        StreamCloser.close(response)
        if (output != null) {
            StreamCloser.close(output)
        }

        // The result is set only after both streams are closed. An interruption yields code 10601
        // with a localized message naming the item.
        result.element = if (!interrupted) {
            ResultInfo.success()
        } else {
            val message = ResourceUtils.getString(R.string.downloading_X_interupted, params.item.name)
            ResultInfo(
                10601,
                { message },
                Logger.getCallerTag()
            )
        }
    }

    /**
     * Answers true only while the action is paused.
     */
    override fun canRetry(): Boolean {
        return action.paused
    }
}
