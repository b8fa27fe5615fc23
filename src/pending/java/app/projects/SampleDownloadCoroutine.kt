/*
 * Builds a suspend block that fetches a sample project's zip archive, unpacks it into the projects
 * directory and opens the result through the view model. The fragment launches the returned block
 * in the view model's scope on the IO dispatcher. isActive is checked after the download and again
 * after unpacking, so a cancelled scope stops before the next step. An unsuccessful HTTP status
 * and any caught exception end in a problem toast, except that exceptions after cancellation are
 * only logged. Once the request has returned, the response is closed on every path through the
 * try.
 */
package app.projects

import app.archive.ArchiveUtils
import app.ui.Utils
import app.contentprovider.CacheFileHelper
import app.contentprovider.DirType
import app.coordinate.RootDirectoryManager
import app.file.LocusFile
import app.gis.uri.GisUriConstants
import app.net.HttpUtils
import app.io.StreamCloser
import app.log.ResultInfo
import app.http.HttpHelper
import app.http.ResponseUtils
import app.selection.SelectionGeometry
import app.toast.ToastUtils
import app.location3.FileUtils
import com.dradenia.android.library.logger.Logger
import com.dradenia.kmp.logger.Logger as KmpLogger
import com.google.android.gms.internal.firebase_auth_api.y8_2
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive

/**
 * Downloads archive of the [sample] project, unpacks it into the projects directory and activates it.
 */
fun downloadAndActivateSample(
    sample: SampleItem,
    viewModel: ProjectsViewModel
): suspend CoroutineScope.() -> Unit = {
    // create request and connect to resource
    val response = Utils.executeRequest(
        HttpHelper.newRequestBuilder(GisUriConstants.samplesBaseUrl() + sample.fileName + ".zip"),
        null,
        null
    )
    try {
        // A non-success status shows an error built from the response and returns without touching
        // any files.
        if (!response.isSuccessful) {
            ToastUtils.showProblem(ResponseUtils.buildErrorInfo(null, response))
        } else {
            // define target directory
            val targetDir = CacheFileHelper.getDirectory(DirType.DOWNLOAD_01)
            // Empties the download directory before writing, so the new archive does not sit
            // beside leftovers from earlier downloads.
            FileUtils.deleteDirectory(targetDir, false)
            val targetFile = File(targetDir, sample.fileName + ".zip")

            // save file into download folder
            val inputStream = ResponseUtils.bodyAsStream(response)
            // The whole body is written before the first cancellation check, so a cancel during
            // the transfer is noticed only after the copy ends.
            FileUtils.copyStreamToFile(inputStream, targetFile, false)

            // check active
            if (!isActive) {
                KmpLogger.d { "downloadAndActivateSample($sample), download no longer active, step 1" }
            } else {
                // unpack this file into projects directory
                val sourceFile = LocusFile(targetFile)
                SelectionGeometry.getProjectsManager()
                // Extracts into projects/ under the root path. The project is later looked up by
                // the sample's file name, so the archive has to yield a project of that name.
                ArchiveUtils.unpackSynchronized(
                    source = sourceFile,
                    targetDir = LocusFile(File(RootDirectoryManager.rootPath, "projects/")),
                )

                // check active
                if (!isActive) {
                    KmpLogger.d { "downloadAndActivateSample($sample), download no longer active, step 2" }
                } else {
                    // save information about active status
                    y8_2.prim.Y0(false, sample.preferenceKey)

                    // activate this project (if available)
                    SelectionGeometry.getProjectsManager().activeProject?.close(true)
                    // The open project is closed and the project list reloaded from disk, so the
                    // unpacked project can be found; activateProject then runs its own close,
                    // activation and list refresh.
                    SelectionGeometry.getProjectsManager().reloadProjects2()
                    val project = SelectionGeometry.getProjectsManager().findProjectByName(sample.fileName)
                    // If no project with that name exists after the reload, a problem toast with a
                    // fixed result code is shown instead.
                    if (project != null) {
                        viewModel.activateProject(project)
                    } else {
                        ToastUtils.showProblem(ResultInfo(21011, com.dradenia.android.library.logger.Logger.callerTag()).apply {
                            title = ""
                            message = ""
                            throwable = null
                        })
                    }
                }
            }
        }
    } catch (e: Exception) {
        KmpLogger.e(e) { "downloadAndActivateSample($sample), active: $isActive" }
        // After cancellation, for example once the view model is cleared, the error is only logged
        // and no toast appears; the shown code is derived from the exception by HttpUtils.
        if (isActive) {
            val code = HttpUtils.errorCodeFromException(e)
            ToastUtils.showProblem(ResultInfo(code, com.dradenia.android.library.logger.Logger.callerTag()).apply {
                title = ""
                message = ""
                throwable = e
            })
        }
    } finally {
        // Closes the response in the finally block, so it is released on success, on a failed
        // status and on an exception alike.
        StreamCloser.closeQuietly(response)
    }
}
