/*
 * Ties the display of notifications to the screen's lifecycle, using three state flows: an active
 * flag, the current lifecycle state and the selected item. All collectors run in the view model's
 * scope. A change in the shared lifecycle signal or in the local state recomputes the active flag.
 * The selection goes to the selection manager only while the screen is active and at least
 * STARTED; otherwise null is sent. Every emission from the repository's notification storage
 * invalidates the controller.
 */
package app.flow

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.viewModelScope
import app.base.LifecycleState
import app.dialog.EventViewModel
import app.notification.Environment
import app.notification.NotificationController
import app.notification.NotificationSelectionManager
import app.notification.NotificationWrapper
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.onEach

@OptIn(ExperimentalCoroutinesApi::class)
class NotificationViewModel(
    env: Environment,
    repository: NotificationWrapper,
    private val selectionManager: NotificationSelectionManager,
    private val controller: NotificationController,
) : EventViewModel() {

    /**
     * Starts as true but is overwritten as soon as the first combination in init emits.
     */
    private val isActive = MutableStateFlow(true)

    private val currentLifecycleState = MutableStateFlow(Lifecycle.State.CREATED)

    private val selection = MutableStateFlow<Any?>(null)

    init {
        // The shared observable only triggers the recomputation; the flag itself depends only on
        // currentLifecycleState, so RESUMED gives true and CREATED gives false.
        LifecycleState.observable
            .combine(currentLifecycleState) { _, state ->
                isActive.value = state.isAtLeast(Lifecycle.State.STARTED)
            }
            .launchIn(viewModelScope)

        // Null is emitted as soon as either the flag or the state drops; with the initial CREATED
        // state the manager receives null until the state reaches STARTED.
        combine(selection, isActive, currentLifecycleState) { selected, active, state ->
            if (active && state.isAtLeast(Lifecycle.State.STARTED)) selected else null
        }
            .mapLatest {
                // mapLatest cancels a still-running show call when a newer value arrives.
                selectionManager.show(it)
            }
            .launchIn(viewModelScope)

        repository.storage.observeNotifications()
            .onEach {
                controller.invalidate()
            }
            .launchIn(viewModelScope)
    }
}
