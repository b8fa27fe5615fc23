/*
 * Shows a full-screen list of NMEA log files, driven by two state flows of the view model: whether
 * logging is active and the current file list. When the list is non-empty a delete button appears
 * in the top bar. Tapping it sets a remembered flag that opens a confirmation dialog, and
 * confirming clears the flag before calling deleteAllLogs. The view model comes from viewModels()
 * through a lazy holder exposed as a field, and both the viewModel property and createViewModel
 * return that same instance.
 */
package app.fragments

import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.fragment.app.viewModels
import app.background.DeleteDialog
import androidx.compose.material.icons.Icons.Filled as IconDefaults
import androidx.compose.material.icons.filled.Delete
import app.dialog.EventViewModel
import drawer.FullscreenConfig
import app.layout.LayoutConfig
import app.ui4.AnalyticsParams
import app.ui7.AppIconButton as ActionButton
import app.ui.components.ContentList
import app.ui.components.LabelSpec
import app.ui.components.LazyColumnContainer
import app.ui7.TopBar as ScreenTopBar
import com.dradenia.gis.t4gis.R

class NmeaLoggerFragment : app.dialog.BaseComposeFragment<EventViewModel>() {

    /** The view model's lazy holder; the Java actions of this screen (OpenFileAction, StateAction) read it. */
    @JvmField
    val viewModelLazy: Lazy<NmeaLoggerViewModel> = viewModels()

    /**
     * Delegating to the exposed holder means this property and the Java readers of viewModelLazy
     * resolve to one instance.
     */
    override val viewModel: NmeaLoggerViewModel by viewModelLazy

    @Composable
    override fun renderContent(onBack: () -> Unit) {
        // collect values
        val loggerState by viewModel.loggerState.collectAsState()
        // Until the folder listing arrives this is the empty initial value of the stateIn call, so
        // the delete button stays hidden at first.
        val logFiles by viewModel.logFiles.collectAsState()
        
        // render list
        val deleteAllDialogOpen = remember { mutableStateOf(false) }
        LazyColumnContainer(
            title = { ScreenTopBar(onBack = onBack) },
            actions = if (logFiles.isNotEmpty()) {
                {
                    // ask before deleting all logs
                    ActionButton(
                        icon = IconDefaults.Delete,
                        onClick = { deleteAllDialogOpen.value = true }
                    )
                }
            } else {
                // With no files, null is passed, so no delete button is built.
                null
            },
            listState = rememberLazyListState()
        ) { listState, padding ->
            // items
            ContentList(
                items = logFiles,
                loggingActive = loggerState,
                listState = listState,
                adjustContentPadding = padding
            )
        }
        
        // render dialog
        if (deleteAllDialogOpen.value) {
            // onCancel only closes the dialog, and it is remembered so the same lambda is passed
            // on every recomposition. onAction closes the dialog first and then deletes.
            DeleteDialog(
                title = LabelSpec(R.string.delete_all_log_files),
                text = LabelSpec(R.string.delete_all_nmea_log_files_message),
                onCancel = remember {
                    { deleteAllDialogOpen.value = false }
                },
                onAction = {
                    deleteAllDialogOpen.value = false
                    deleteAllLogs()
                }
            )
        }
    }

    @Composable
    override fun createLayoutConfig(): LayoutConfig {
        return FullscreenConfig()
    }

    override fun createViewModel(): EventViewModel {
        return viewModel
    }

    /**
     * A new AnalyticsParams is built on each call, with fixed name and class strings and null in
     * the last two slots.
     */
    override fun getContent(): AnalyticsParams? {
        return AnalyticsParams(12, "NMEA logger", "NmeaLoggerFragment", null, null)
    }
}
