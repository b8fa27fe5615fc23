/*
 * Shows a fullscreen Compose list of projects built by ProjectsViewModel and lets the user open
 * one, download a sample, or type a new project name. renderContent collects the view model's
 * loading, list and name flows, and each list entry is drawn by Label, sampleItem or projectItem
 * according to its type. A non-null updateProjectName puts the screen into name editing: the top
 * bar shows projectNameRow, the add button hides and back press clears the name. Opening an entry
 * while a project is already active first asks for confirmation. Samples then pass through a
 * second download question before downloadAndActivateSample runs on the IO dispatcher.
 */
package app.projects

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import app.background.QuestionDialog
import app.dialog.BaseComposeFragment
import app.layout.LayoutConfig
import drawer.FullscreenConfig
import app.theme.LocalAppColors
import app.ui4.AnalyticsParams
import app.ui4.screenPadding
import insets.insetsPadding
import app.ui7.ClickableItem
import app.ui7.Label
import app.ui7.LabelSpec
import app.ui7.Scaffold
import app.ui7.StyledText
import com.dradenia.gis.t4gis.R
import java.util.Objects
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The view model comes from the viewModels delegate, so it is scoped to this fragment and kept
 * across configuration changes while the fragment exists.
 */
class ProjectsFragment : BaseComposeFragment<ProjectsViewModel>() {

    override fun getContent(): AnalyticsParams = AnalyticsParams(12, "Projects", "ProjectsFragment", null, null)
    override val viewModel: ProjectsViewModel by viewModels()

    @Composable
    override fun createLayoutConfig(): LayoutConfig = FullscreenConfig()

    @Composable
    override fun renderContent(onClose: () -> Unit) {
        // Each collectAsState subscribes to a StateFlow so that any change recomposes this
        // function; the value reads below decide which bars and rows are shown.
        val isLoading = viewModel.isLoading.collectAsState()
        val projects = viewModel.projects.collectAsState()
        val projectName = viewModel.updateProjectName.collectAsState()

        // back press leaves editing of the project name
        BackHandler(projectName.value != null) {
            viewModel.updateProjectName.value = null
        }
        Scaffold(
            topBar = {
                projectName.value?.let { projectNameRow(it) }
            },
            floatingButton = if (projectName.value == null && !isLoading.value) {
                {
                    FloatingActionButton(onClick = {
                        viewModel.updateProjectName.value = ""
                    }) {
                        Icon(
                            imageVector = Icons.Default.Add,
                            contentDescription = null
                        )
                    }
                }
            } else {
                null
            },
            listState = rememberLazyListState(),
            contentSection = {
                LazyColumn {
                    // Rows keep the order the view model built: headers, samples and stored
                    // projects. Because when is used as a statement, any other ProjectItem type
                    // draws nothing here.
                    items(projects.value) { item ->
                        when (item) {
                            is HeaderItem -> Label(item.text)
                            is SampleItem -> sampleItem(item)
                            is DefaultProject -> projectItem(item)
                        }
                    }
                }
            }
        )

        // Keyed on Unit, so it runs once each time this content enters composition and rebuilds
        // the list on top of the load the view model already does in init.
        LaunchedEffect(Unit) {
            viewModel.loadPageData()
        }
    }

    @Composable
    fun LazyItemScope.projectItem(item: DefaultProject) {

        val activeProject = viewModel.activeProject.collectAsState()
        // The flag is remembered per row, so each row owns its own dialog.
        var showSwitchDialog by remember { mutableStateOf(false) }

        if (showSwitchDialog) {
            // requireNonNull throws a NullPointerException if the chosen project has no name.
            QuestionDialog(
                onDismiss = {
                    showSwitchDialog = false
                },
                title = LabelSpec(R.string.switch_projects),
                message = LabelSpec(
                    R.string.switch_projects_message,
                    LabelSpec(activeProject.value?.name.toString(), 0),
                    LabelSpec(Objects.requireNonNull(item.project.name), 0)
                ),
                onConfirm = {
                    viewModel.activateProject(item.project)
                },
            )
        }

        ClickableItem(
            onClick = {
                // ask before replacing an already opened project
                if (activeProject.value != null) {
                    showSwitchDialog = true
                } else {
                    viewModel.activateProject(item.project)
                }
            },
            modifier = Modifier.fillParentMaxWidth().zIndex(1f),
            content = {
                Label(LabelSpec(item.project.name.toString(), 0))
            },
        )
    }

    @Composable
    fun LazyItemScope.sampleItem(item: SampleItem) {

        val activeProject = viewModel.activeProject.collectAsState()
        var showSwitchDialog by remember { mutableStateOf(false) }
        var showDownloadDialog by remember { mutableStateOf(false) }

        // Confirming the switch only opens the download question. The open project is closed later
        // by the download block, just before activation.
        if (showSwitchDialog) {
            QuestionDialog(
                onDismiss = {
                    showSwitchDialog = false
                },
                title = LabelSpec(R.string.switch_projects),
                message = LabelSpec(
                    R.string.switch_projects_message,
                    LabelSpec(activeProject.value?.name.toString(), 0),
                    LabelSpec(item.title.value.text, 0)
                ),
                onConfirm = {
                    showDownloadDialog = true
                },
            )
        }

        if (showDownloadDialog) {
            // The download is launched in the view model's scope on Dispatchers.IO, so it outlives
            // this row's composition and is cancelled with the view model; the block's isActive
            // checks observe that cancellation.
            QuestionDialog(
                onDismiss = {
                    showDownloadDialog = false
                },
                title = item.title,
                message = LabelSpec(R.string.download_sample_project),
                onConfirm = {
                    viewModel.viewModelScope.launch(
                        Dispatchers.IO,
                        block = downloadAndActivateSample(item, viewModel)
                    )
                },
            )
        }

        ClickableItem(
            onClick = {
                // ask before replacing an already opened project
                if (activeProject.value != null) {
                    showSwitchDialog = true
                } else {
                    showDownloadDialog = true
                }
            },
            modifier = Modifier.fillParentMaxWidth().zIndex(1f),
            content = {
                Label(item.title)
            },
        )
    }

    @Composable
    fun projectNameRow(projectName: String) {

        val focusRequester = remember { FocusRequester() }

        // Top insets come before the background, so the surface colour starts below the top inset.
        // Horizontal insets come after it, so the colour extends under them, and 4 dp of inner
        // padding follows.
        Row(
            modifier = Modifier
                .insetsPadding(WindowInsetsSides.Top)
                .background(LocalAppColors.current.surface, RectangleShape)
                .insetsPadding(WindowInsetsSides.Horizontal)
                .padding(4.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            CompositionLocalProvider(LocalContentColor provides LocalAppColors.current.onSurface) {
                TextField(
                    value = projectName,
                    onValueChange = {
                        viewModel.updateProjectName.value = it
                    },
                    modifier = Modifier.focusRequester(focusRequester),
                    singleLine = true,
                )
            }
        }

        // focus the name input once shown
        LaunchedEffect(Unit) {
            // Runs once when the row enters composition. By then the focusRequester modifier is
            // attached, so the request reaches the text field.
            focusRequester.requestFocus()
        }
    }
}
