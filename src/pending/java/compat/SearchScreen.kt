/*
 * A fragment that shows the search list in a Compose panel and sends every close path to the view
 * model's close: the system back button, the list's close click and the toolbar. The screen
 * parameters it reports also come from the view model.
 */
package compat

import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.fragment.app.viewModels
import app.dialog.ComposePanelFragment
import app.screen.OpenScreenParams
import app.toolbar.ToolbarContent
import app.widgets.ScreenToolbar

/**
 * Compose screen with search list.
 */
internal class SearchScreen : ComposePanelFragment<SearchViewModel>() {

    /**
     * View model of the screen.
     */
    override val viewModel by viewModels<SearchViewModel>()

    @Composable
    override fun RenderContent(onClose: () -> Unit) {
        // handle system back button
        BackHandler { close() }
        SearchListScreen(
            vm = viewModel,
            onCloseClick = ::close,
        )
    }

    /**
     * Closing is left entirely to the view model, so every caller of close, including back and the
     * toolbar, ends up in the same place.
     */
    override fun close() {
        viewModel.close()
    }

    @Composable
    override fun rememberToolbar(): ToolbarContent {
        return ScreenToolbar(1) { close() }
    }

    override fun getContent(): OpenScreenParams? {
        return viewModel.screenParams
    }

}
