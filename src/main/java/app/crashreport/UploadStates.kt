package app.crashreport

// States of the crash report screen besides [UploadingState].

/** The report is being prepared: the files to send are still counted. */
object Chunk : UploadStatus {

    override fun toString(): String = "Chunk"
}

/**
 * The report is ready to be sent.
 *
 * @param summary what would be sent
 * @param comment comment of the user sent with the report
 */
data class SummaryStatus(
    @JvmField val summary: ReportSummary,
    @JvmField val comment: String = ""
) : UploadStatus

/** The upload has ended with [outcome]. */
data class FinishedStatus(@JvmField val outcome: UploadOutcome) : UploadStatus
