/*
 * Builds a Compose screen that lists debug pages registered as DebugToolsModule entries and shows
 * one page at a time. renderContent gathers the pages once; a lone page goes straight to
 * renderSection, and any other count goes to renderSections, a two-pane list and detail view.
 * Navigation state lives in the view model's flow: Loading shows the list pane, a Section value
 * shows that page's pane, and both the back button and system back write Loading again. The
 * windowInsets callback is wired to the close buttons of both layouts.
 */
package app.ui9

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.fragment.app.viewModels
import app.debugtools.DebugToolsActivity
import app.debugtools.DebugToolsModule
import app.dialog.SidePanelActivity
import modules.PageRegistry
import app.ui4.AnalyticsParams
import app.ui7.ContentList
import app.ui7.ContentPane
import app.ui7.ContentSection
import drawer.DrawerConfig
import usb.serial.UsbSerialReader

class DevToolsScreen : InjectableFragment<DevToolsViewModel>() {

    /**
     * Returns the same instance the viewModels delegate below provides.
     */
    override fun createViewModel(): DevToolsViewModel {
        return viewModel
    }

    //MARK - ViewModel
    override val viewModel by viewModels<DevToolsViewModel>()

    @Composable
    override fun renderContent(windowInsets: () -> Unit) {
        val _row = requireActivity() as SidePanelActivity
        // Remembered so the registry is scanned only on first composition; each matching module
        // yields a fresh DebugToolsActivity, so the list length equals the number of
        // DebugToolsModule entries.
        val debugToolsActivities = remember {
            PageRegistry.modules
                .filterIsInstance<DebugToolsModule>()
                .map { DebugToolsActivity() }
        }
        // a single page is shown directly, more pages are grouped into sections
        val section = debugToolsActivities.singleOrNull()
        // Zero pages also fall to renderSections, which then shows the list pane with no entries.
        if (section != null) {
            renderSection(_row, section, windowInsets)
        } else {
            renderSections(_row, debugToolsActivities, windowInsets)
        }
    }

    @Composable
    fun renderSections(
        _row: SidePanelActivity,
        debugTools: List<DebugToolsActivity>,
        windowInsets: () -> Unit) {

        // Example: groups whose visibility keys have order 2 and 1 come out with order 1 first,
        // and within each group the pages sort by title.
        val entries = remember {
            debugTools.groupBy { it.visibility }
                .entries
                .sortedWith(compareBy { it.key.order })
                .map { (key, value) -> key to value.sortedWith(compareBy { it.title }) }
        }
        val uiState = viewModel.uiState.collectAsState()
        val sectionListState = rememberLazyListState()
        // Maps the state to a pane index: Loading shows pane 0, the list; any other state shows
        // pane 1, the opened page.
        val currentPage = if (uiState.value !is Loading) 1 else 0
        // Enabled only while a page is open, so system back returns to the list instead of leaving
        // the screen.
        BackHandler(uiState.value is Section) {
            viewModel._uiState.value = Loading
        }
        // Runs each time the state changes, so a newly opened page starts scrolled to the top
        // rather than at the previous page's position.
        LaunchedEffect(uiState.value) {
            sectionListState.scrollToItem(0)
        }
        ContentList(
            pages = iy.a_2.j0(
                ContentPane(
                    title = {
                        Row {
                            IconButton(onClick = windowInsets) {
                                Icon(Icons.Default.Close, contentDescription = null)
                            }
                            Text(text = "Dev tools")
                        }
                    },
                    listState = rememberLazyListState(),
                    content = {
                        Column {
                            entries.forEach { (category, pages) ->
                                Text(text = "$category")
                                pages.forEach { page ->
                                    Text(
                                        text = page.title,
                                        modifier = Modifier.clickable {
                                            viewModel._uiState.value = Section(page)
                                        }
                                    )
                                }
                            }
                        }
                    }
                ),
                ContentPane(
                    title = {
                        Row {
                            IconButton(onClick = { viewModel._uiState.value = Loading }) {
                                Icon(Icons.Default.ArrowBack, contentDescription = null)
                            }
                            // Falls back to an empty title while the state is Loading.
                            Text(text = (uiState.value as? Section)?.page?.title ?: "")
                        }
                    },
                    listState = sectionListState,
                    content = {
                        (uiState.value as? Section)?.page?.Render(_row, windowInsets)
                    }
                )
            ),
            currentPage = currentPage,
            style = f2_2.b
        )
    }

    @Composable
    fun renderSection(
        row: SidePanelActivity,
        section: DebugToolsActivity,
        windowInsets: () -> Unit
    ) {
        val listState = rememberLazyListState()
        ContentSection(
            title = {
                Row {
                    IconButton(onClick = windowInsets) {
                        Icon(Icons.Default.Close, contentDescription = null)
                    }
                    Text(text = section.title)
                }
            },
            listState = listState,
            content = {
                section.Render(row, windowInsets)
            }
        )
    }

    @Composable
    override fun createLayoutConfig(): app.layout.LayoutConfig {
        // Requests the drawer layout for this screen.
        return DrawerConfig()
    }

    override fun getAnalyticsParams(): AnalyticsParams?
        = AnalyticsParams("Dev tools", "DevToolsFragment")
}
