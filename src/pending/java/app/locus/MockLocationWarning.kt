/*
 * Composable row with a toggle for mock-location detection. The toggle shows on only when both the
 * view model flow and the stored preference are true. A saveable flag shows an info dialog whose
 * actions are built from that flag. While the row is composed, a kind-0 LifecycleDispatcher
 * refreshes the view model flow on every resume. Header content is then rendered with the view
 * model and a callback bound to the flag.
 */
package app.locus

import app.tasks.SwitchLambda
import app.tasks.SwitchLambda2
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import app.util2.AppUtils
import app.prefs.MockLocationPrefs
import com.dradenia.gis.t4gis.R
import locus.ui.helpers.TrackUiHelpers
import app.background.InfoDialog
import app.ui7.MenuItemBase
import app.ui7.StyledText
import app.ui7.drawMultiSlotItem
import app.media.getActivity2

/** Mock location warning. */
object MockLocationWarning {

    @Composable
    fun Content(
        title: StyledText = StyledText(R.string.mlc_mock_location),
        description: StyledText = StyledText(R.string.mlc_mock_location_desc),
        avatar: MenuItemBase,
        viewModel: MockStateViewModel = viewModel(),
    ) {
        val host = LocalContext.current.getActivity2(false)
        val enabledState = viewModel.enabledFlow.collectAsState()
        val prefState = TrackUiHelpers.rememberPrefState(MockLocationPrefs.mockLocationEnabled)
        // rememberSaveable keeps the dialog's visibility across activity recreation, unlike plain
        // remember.
        val showWarningState = rememberSaveable {
            mutableStateOf(false)
        }
        if (showWarningState.value) {
            InfoDialog(
                onDismissRequest = remember(showWarningState) {
                    LockedStateAction(showWarningState, 0)
                },
                title = StyledText(R.string.mlc_warning_title),
                text = StyledText(R.string.mlc_warning_message),
                confirm = StyledText(android.R.string.ok),
                onConfirm = remember(host, showWarningState) {
                    SwitchLambda2(5, host, showWarningState)
                },
                closeText = StyledText(R.string.close),
                onClose = remember(showWarningState) {
                    LockedStateAction(showWarningState, 1)
                },
            )
        }
        drawMultiSlotItem(
            detectLocationEnabled = enabledState.value && prefState.value,
            onToggleDetectLocation = remember(host, viewModel) {
                SwitchLambda(7, host, viewModel)
            },
            title = title,
            description = description,
            avatar = avatar,
            showInfoIndicator = false,
            badge = null
        )
        // refresh the enabled state whenever the screen is resumed
        val lifecycleOwner = LocalLifecycleOwner.current
        // Keyed on the lifecycle owner: if it changes, the old observer is removed before a new
        // one is added.
        DisposableEffect(lifecycleOwner) {
            // Kind 0 requires the view model as owner and the activity as payload; swapping them
            // throws on the first event.
            val observer = LifecycleDispatcher(0, viewModel, host)
            // A newly added observer receives catch-up events up to the current state, including
            // ON_RESUME, so the flow is refreshed as soon as the row is composed.
            lifecycleOwner.lifecycle.addObserver(observer)
            onDispose {
                lifecycleOwner.lifecycle.removeObserver(observer)
            }
        }
        val onWarningChange = remember(showWarningState, host) {
            MultiTaskSuspendLambda(host, showWarningState, null, 0)
        }
        AppUtils.RenderHeaderContent(viewModel, onWarningChange)
    }
}
