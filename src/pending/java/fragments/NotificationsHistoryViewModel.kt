package fragments

import androidx.lifecycle.viewModelScope
import dbflow.createTableFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import app.notification.dismiss.HandlerWrapper
import app.notification.dismiss.NotificationCanceller
import app.dialog.EventViewModel

/**
 * View model for history of notifications shown to the user.
 */
class NotificationsHistoryViewModel(
    handlerWrapper: HandlerWrapper,
    val repository: NotificationCanceller
) : EventViewModel() {

    // observes the "notification" table
    val notificationsState = handlerWrapper.handler.dao.let { dao ->
        createTableFlow(dao.database, arrayOf("notification")) { dao.readAll() }
            .map { notifications -> notifications.sortedByDescending { it.createTime } }
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), emptyList())
    }

}
