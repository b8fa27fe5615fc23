package app.crashreport

import app.background.BackgroundJob
import app.network2.ConnectivityMonitor
import app.startscreen.ContinuationHandler
import app.progress.UploadProgressHandler
import app.coordinate.RootDirectoryManager
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext
import app.crashreport.FinishedStatus as UploadDone
import app.crashreport.SummaryStatus as UploadReady

/**
 * Startup coroutine of [SyncViewModel].
 *
 * - kind 0 -> state.value = [UploadReady] with the result computed on Dispatchers.IO
 * - kind 1 -> observes changes of the connection state
 * - kind 2 -> state.value = [UploadDone] with the result computed from the "logs/" directory (Dispatchers.IO)
 */
class StartupCoroutine(
    private val viewModel: SyncViewModel,
    private val kind: Int,
) {

    /**
     * Any kind other than 0 or 1 runs the log upload branch.
     */
    suspend fun run() {
        when (kind) {
            0 -> {
                // The job runs on Dispatchers.IO, and state is set only after withContext returns
                // to the caller's context.
                val job = withContext(Dispatchers.IO) {
                    BackgroundJob(viewModel, null).invoke()
                }
                viewModel.state.value = UploadReady(job as ReportSummary)
            }
            // collect does not return while ConnectivityMonitor.state keeps emitting, so this task
            // lasts as long as its scope.
            1 -> {
                // react on changes of the connection state
                ConnectivityMonitor.state
                    .map { SyncViewModel.getConnectionState() }
                    .distinctUntilChanged()
                    .collect(ContinuationHandler(viewModel, 15))
            }
            else -> {
                val directory = File(RootDirectoryManager.rootPath, "logs/")
                val mode = viewModel.mode
                // A blank argType passes a null user name.
                val userName = viewModel.argType.value.takeIf { it.isNotBlank() }
                val logProgress = UploadProgressHandler(viewModel, 12)
                val result = withContext(Dispatchers.IO) {
                    UploadReportCoroutine(directory, mode, userName, logProgress)
                }
                viewModel.state.value = UploadDone(result)
            }
        }
    }
}
