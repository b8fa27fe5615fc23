package actions

import androidx.compose.runtime.Composable
import app.dialog.EventViewModel
import app.events.CollectEvents

/**
 * Collects the actions that [viewModel] sends (sendAction goes out on its event flow) while this
 * is in composition, and hands each to [onAction]; see [CollectEvents].
 */
@Composable
fun CollectActions(viewModel: EventViewModel, onAction: (Any?) -> Unit) {
    CollectEvents(viewModel, onAction)
}
