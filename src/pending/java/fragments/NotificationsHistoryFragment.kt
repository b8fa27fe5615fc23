/*
 * Shows the notification history full screen. renderContent collects notificationsState and passes
 * the same list to the top bar, as its count, and to NotificationsList. The analytics screen name
 * from getContent also serves as the top bar title.
 */
package fragments

import app.ui4.AnalyticsParams
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.fragment.app.viewModels
import app.ui7.ScreenLayout
import drawer.FullscreenConfig
import app.layout.LayoutConfig

/**
 * Fragment which consume [NotificationsHistoryViewModel] and render it.
 */
class NotificationsHistoryFragment : HiltBaseFragment<NotificationsHistoryViewModel>() {

    // view model assigned only to this fragment
    override val viewModel: NotificationsHistoryViewModel by viewModels()

    @Composable override fun createLayoutConfig(): LayoutConfig
        = FullscreenConfig()

    /**
     * This is called during composition for the title, so each recomposition builds a new
     * instance.
     */
    override fun getContent(): AnalyticsParams
        = AnalyticsParams(
            screenName = "Notifications history",
            screenClass = "NotificationsHistoryFragment"
        )

    @Composable
    override fun renderContent(onClose: () -> Unit) {
        // observe data
        val state by viewModel.notificationsState.collectAsState()

        // rememberLazyListState keeps the list's scroll position across recompositions.
        ScreenLayout(
            topBar = {
                NotificationsHistoryTopBar(
                    title = getContent().screenName,
                    count = state.size
                )
            },
            listState = rememberLazyListState(),
            content = {
                // create list
                NotificationsList(notifications = state)
            }
        )
    }

}
