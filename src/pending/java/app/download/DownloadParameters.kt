package app.download

import app.file.LocusFile
import com.dradenia.locus.api.v2.server.data.StoreDataItemDetail
import com.dradenia.locus.api.v2.server.data.StoreItemVersion

/**
 * Parameters for download task.
 *
 */
data class DownloadParameters(

        /** target item detail */
        val item: StoreDataItemDetail,

        /** target item version */
        val itemVersion: StoreItemVersion,

        /** store items local directory */
        val downloadDir: LocusFile,

        /** temp download file */
        val downloadFileTemp: LocusFile,

        /** name of a temp file to be downloaded */
        val fileNameTemp: String
)
