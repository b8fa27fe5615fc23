/*
 * Shows an update-available dialog built with Compose. The view model is scoped to this fragment
 * through viewModels(), and renderContent fills DialogScaffold with two UpdateAvailableParts built
 * with selectors 0 and 1, a remembered dialog state and slot-based content.
 */
package app.update2

import androidx.compose.runtime.Composable
import androidx.fragment.app.viewModels
import app.dialog.BaseComposeFragment
import app.ui4.AnalyticsParams
import app.ui7.DialogScaffold
import slots.ComposableSlots
import state.rememberDialogState

/**
 * Fragment informing the user that an update is available.
 */
class UpdateAvailableFragment : BaseComposeFragment<UpdateAvailableViewModel>() {

    override val viewModel: UpdateAvailableViewModel by viewModels()

    @Composable
    override fun renderContent(onDismiss: () -> Unit) {
        DialogScaffold(
            UpdateAvailableParts(this, 0),
            UpdateAvailableParts(this, 1),
            state = rememberDialogState(),
            content = ComposableSlots(this, 22),
        )
    }

    override fun getContent() = AnalyticsParams("Update available", "UpdateAvailableFragment")
}
