/*
 * Collector for UiState values that settles the given SwipeDismissState whenever a value equals
 * IdleState; any other value, null included, is ignored.
 */
package app.features

import app.ui.SwipeDismissState
import app.ui4.UiState

class NotificationsCollectLambda(
    private val flow: SwipeDismissState
) : suspend (UiState?) -> Unit {
    override suspend fun invoke(uiState: UiState?) {
        if (uiState == IdleState) {
            flow.settle()
        }
    }
}
