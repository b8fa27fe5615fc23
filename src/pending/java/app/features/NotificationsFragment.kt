/*
 * Fragment that shows the notifications list through Compose in a fullscreen layout. renderContent
 * collects the view model's uiState and hands it to ContentSection. It adds a second title only
 * when the list calls for one. ComposeSwitchLambda draws the items from the collected state.
 * Removal from the host runs inside lifecycleScope, and the analytics parameters name the screen
 * Notifications.
 */
package app.features

import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.features.InjectableFragment
import drawer.FullscreenConfig
import app.drawer.LayoutConfig
import app.lambdas.ComposeSwitchLambda
import app.task2.NotificationItem
import app.task2.Permission
import app.task2.TaskItem
import app.ui4.AnalyticsParams
import app.ui7.ContentSection
import app.ui7.MenuActionLambda
import kotlinx.coroutines.launch

class NotificationsFragment : InjectableFragment<NotificationsViewModel>() {

    val notificationsViewModel: NotificationsViewModel by viewModels()

    @Composable
    override fun renderContent(callback: () -> Unit) {
        val viewModel = createViewModel()
        // collectAsState recomposes this content each time uiState emits a new list.
        val tasks = viewModel.uiState.collectAsState()
        val data = tasks.value
        val title: @Composable () -> Unit = DrawerContentLambda(this, 0)
        // second title only for more than one item with a notification or an allowed task
        val secondTitle: @Composable (() -> Unit)? = if (data.size <= 1 ||
            data.none { it is NotificationItem || it is TaskItem && it.task.state.permission == Permission.ALLOW }
        ) {
            null
        } else {
            DrawerContentLambda(this, 2)
        }
        ContentSection(
            title,
            secondTitle,
            listState = rememberLazyListState(),
            content = ComposeSwitchLambda(5, this, tasks)
        )
    }

    override fun removeFromHost() {
        // The superclass removal runs as a coroutine on lifecycleScope, so it does not run if that
        // scope is already cancelled by a destroyed lifecycle.
        lifecycleScope.launch { super@NotificationsFragment.removeFromHost() }
    }

    @Composable
    override fun createLayoutConfig(): LayoutConfig {
        return FullscreenConfig(1, MenuActionLambda(15))
    }

    /**
     * Returns the instance from the viewModels() delegate, which is tied to this fragment, rather
     * than building a new one on each call.
     */
    override fun createViewModel(): NotificationsViewModel {
        return notificationsViewModel
    }

    override fun getContent(): AnalyticsParams
        = AnalyticsParams(12, "Notifications", "NotificationsFragment", null, null)
}
