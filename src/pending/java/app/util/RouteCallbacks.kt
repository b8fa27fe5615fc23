package app.util

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import app.dialog.EventViewModel

/**
 * Calls [onEvent] with every event that [viewModel] emits while the caller is in the composition.
 */
@Composable
fun addOnRouteCallback(viewModel: EventViewModel, onEvent: (Any?) -> Unit) {
    LaunchedEffect(viewModel) {
        viewModel.eventFlow.collect { onEvent(it) }
    }
}
