/*
 * Holds the notifications screen state. It builds a Room flow over the notification table and
 * turns its rows into items. It combines those items with TaskStore.tasks into a single list,
 * exposed as a StateFlow. The flow is shared in viewModelScope only while collected and starts as
 * an empty list. A saved-state flag and a preference-backed swipe-hint flag are also exposed for
 * the UI.
 */
package app.features

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.converters.DatabaseQueryFunction
import app.db.RoomFlows
import app.dialog.EventViewModel
import app.merge.ItemsMergeLambda
import app.notify2.NotificationItemsFlow
import app.prefs.collectFlow
import app.task2.Task2
import app.tasks.TaskStore
import com.dradenia.android.library.androidCore.settings.values.PrefBoolean
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn

class NotificationsViewModel(
    stateHandle: SavedStateHandle,
    notificationDao: NotificationDao2,
    private val repository: NotificationRepository,
    private val primaryFilter: IconTransformFunction,
    private val secondaryFilter: IconTransformFunction,
) : EventViewModel() {
    
    /**
     * The !! makes the entry only_store_tasks_visible a precondition: building the view model
     * without it in the saved state throws.
     */
    private val onlyStoreTasks: Boolean = stateHandle.get<Boolean>("only_store_tasks_visible")!!

    /** Same as [onlyStoreTasks]: only store tasks are listed. */
    val onlyImportant: Boolean
        get() = onlyStoreTasks
    private val visibleTasksPref = PrefBoolean("CHLV_TQDS", true)

    /** [visibleTasksPref], which the hint's close action sets to false. */
    @JvmField
    val showSwipeHint: PrefBoolean = visibleTasksPref
    
    /**
     * Flow of the preference's current value, kept alive in viewModelScope.
     */
    val tasksVisibleState = visibleTasksPref.collectFlow(viewModelScope)
    val uiState: StateFlow<List<Task2>>
    
    init {
        val query = notificationDao.storage.dao
        // emits again whenever the "notification" table changes
        val rowsFlow = RoomFlows.createFlow(query.database, arrayOf("notification"), DatabaseQueryFunction(query, 4))
        val dataFlow = NotificationItemsFlow(rowsFlow, 0)
        // WhileSubscribed() with no timeout stops the upstream when the last collector leaves and
        // restarts it on the next one. Until the first combined value arrives, collectors see
        // emptyList().
        uiState = combine(dataFlow, TaskStore.tasks, ItemsMergeLambda(2, this, null))
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), emptyList())
    }
}
