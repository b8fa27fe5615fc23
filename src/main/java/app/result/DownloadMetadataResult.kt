package app.result

import app.log.ResultInfo
import app.log.create
import com.dradenia.locus.api.v1.server.data.StoreDownloadMetadata

/** Outcome of asking the store server for the download metadata of an item version. */
sealed class DownloadMetadataResult

/** The server returned the [metadata] to download from. */
class DownloadReady(@JvmField val metadata: StoreDownloadMetadata) : DownloadMetadataResult()

/** The request failed with [code]; [message], when set, tells the user what went wrong. */
class DownloadError @JvmOverloads constructor(
    @JvmField val code: Int,
    @JvmField val message: String? = null
) : DownloadMetadataResult() {

    /** The failure as a task result. */
    val result: ResultInfo
        get() = ResultInfo.create(code, message)
}
