/*
 * Upload outcome that carries the report identifier and path for a successful upload.
 */
package app.crashreport

// Upload success
data class ReportSuccess(
    val reportId: String,
    val path: String
) : UploadOutcome() {

    override fun toString(): String = "Success(reportId=$reportId, path=$path)"
}
