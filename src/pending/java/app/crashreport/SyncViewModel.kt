/*
 * Keeps the upload screen's state in one MutableStateFlow that starts at Chunk and is exposed
 * read-only as statusFlow. The constructor resolves the report trigger from the saved "arg_type"
 * argument. It then launches StartupCoroutine kind 0, which fills in a SummaryStatus, and kind 1,
 * which follows connectivity. sendReport launches kind 2, which writes a FinishedStatus when the
 * log upload returns. updateUserComment edits the state only while it is a SummaryStatus, so a
 * comment given before the summary arrives or after the upload finishes is dropped.
 */
package app.crashreport

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.dialog.EventViewModel
import app.network2.ConnectivityMonitor
import app.network2.NetworkStatus
import com.dradenia.kmp.logger.LogCategory
import com.dradenia.kmp.logger.Logger
import com.dradenia.kmp.logger.LoggerDefault
import com.dradenia.locus.settings.Prefs
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * ViewModel for uploading bug reports to server.
 */
class SyncViewModel(
    savedStateHandle: SavedStateHandle,
) : EventViewModel() {

    /**
     * StartupCoroutine assigns state.value directly through this field, so every phase change
     * passes through it.
     */
    @JvmField
    val state = MutableStateFlow<UploadStatus>(Chunk)
    val statusFlow: StateFlow<UploadStatus> = state.asStateFlow()

    /**
     * Kind 2 reads this as the user name, and a blank value is sent as null.
     */
    val argType = MutableStateFlow("")

    /** type of report */
    val mode: ReportTrigger

    init {
        // A missing key becomes an empty string, and the trimmed text is matched to a
        // ReportTrigger name ignoring case.
        val argMode = savedStateHandle.get<String>("arg_type").orEmpty()
        val storedMode = argMode.trim()

        val resolvedMode = ReportTrigger.values().firstOrNull { mode ->
            mode.name.equals(storedMode, ignoreCase = true)
        }
        // Only the warning uses the raw untrimmed argument; resolution falls back to MANUAL
        // whether or not the log level lets the warning through.
        if (resolvedMode == null) {
            val category = LogCategory.DEFAULT
            // warning level
            if (category.minPriority.value <= 5) {
                (Logger.logger ?: LoggerDefault).logW(
                    Logger.createTag(category, null),
                    buildString {
                        append("valueOfEnum<")
                        append(ReportTrigger::class.simpleName)
                        append(">(\"")
                        append(argMode)
                        append("\"), ")
                        append("unable to find item, returning default: ")
                        append(ReportTrigger.MANUAL)
                    },
                    null
                )
            }
        }
        mode = resolvedMode ?: ReportTrigger.MANUAL

        // run startup task asynchronously
        viewModelScope.launch { StartupCoroutine(this@SyncViewModel, 0).run() }
        // This collection runs until viewModelScope is cancelled.
        viewModelScope.launch { StartupCoroutine(this@SyncViewModel, 1).run() }
    }

    /** Sends the report: the log upload (kind 2 of [StartupCoroutine]) ends in a [FinishedStatus]. */
    fun sendReport() {
        // Each call starts its own upload coroutine.
        viewModelScope.launch { StartupCoroutine(this@SyncViewModel, 2).run() }
    }

    /** Keeps [comment] as the user's comment of the report while it waits to be sent. */
    fun updateUserComment(comment: String) {
        val current = state.value
        if (current is SummaryStatus) {
            // copy keeps the rest of the summary and replaces only the comment.
            state.value = current.copy(comment = comment)
        }
    }

    companion object {
        @JvmStatic
        fun getConnectionState(): NetworkRequirement {
            // This cast assumes the monitor's state always holds a NetworkStatus. Being offline is
            // checked first, so an offline device reports OFFLINE even with wifi-only set.
            val connectionState = ConnectivityMonitor.state.value as NetworkStatus
            if (!connectionState.isOnline) {
                return NetworkRequirement.OFFLINE
            }
            // The wifi-only preference counts only when online, for example online over mobile
            // data with wifiOnly set gives WIFI_REQUIRED.
            val uploadViaWifiOnly = Prefs.wifiOnly.value
            if (uploadViaWifiOnly && !connectionState.isWifiConnected) {
                return NetworkRequirement.WIFI_REQUIRED
            }
            return NetworkRequirement.OK
        }
    }
}
