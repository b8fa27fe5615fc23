package app.events

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberUpdatedState
import app.dialog.EventViewModel

/**
 * Collects the one-off events that [viewModel] sends (its event flow) while this is in
 * composition, and hands each to [onEvent] on the main thread.
 */
@Composable
fun CollectEvents(viewModel: EventViewModel, onEvent: (Any?) -> Unit) {
    val handler = rememberUpdatedState(onEvent)
    LaunchedEffect(viewModel) {
        viewModel.eventFlow.collect { event -> handler.value(event) }
    }
}
