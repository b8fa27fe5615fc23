/*
 * Runs a single export in several stages. While the view model's exporter state is SearchEmpty,
 * the screen shows a name field, a destination picker, a warning about layers with
 * work-in-progress elements, and an export button. After that, showExportStatus shows an error,
 * the progress or the finished result. All settings and state live in ExportViewModel2: the
 * composables read them through collectAsState and drive them through export, cancel,
 * overwriteFiles and cancelOverwrite. When the model reports existing files with a
 * ShouldOverwriteFiles event, a confirmation dialog lists them and returns the decision along with
 * the reporting ExportManager. In share mode a successful export is shared and the screen closes.
 */
package app.export6

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.KeyboardArrowRight
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.fragment.app.viewModels
import app.common.ResourceStrings
import app.dialog.BaseComposeFragment
import app.events.CollectEvents
import app.export4.ExportManager as ExportHelper
import app.layout.ActionItem
import app.project2.ProjectsManager
import drawer.FullscreenConfig
import app.state.DialogState
import app.state.LoadSuccess
import app.state.RunningState
import app.state.SearchEmpty
import dialogs.ConfirmDialog
import app.ui4.AnalyticsParams
import app.ui7.AlertLevel
import app.ui7.ContentSection
import app.ui7.ErrorActions
import app.ui7.ErrorContent
import app.ui7.ExportButton
import app.ui7.InputLabel
import app.ui7.PathIcon
import app.ui7.ProgressContent
import app.ui7.ResultActions
import app.ui7.ResultContent
import app.ui7.StatusMessage
import app.ui7.StyledText
import app.ui7.TopBar
import app.util.getMainActivity
import app.util.rememberFolderPicker
import com.dradenia.gis.t4gis.R
import com.dradenia.locus.gis.project.layers.LayerDb
import java.io.File

/**
 * Screen with settings of a single export and its progress.
 */
internal class ExportFragment : BaseComposeFragment<ExportViewModel2>() {

    /**
     * The view model is scoped to this fragment and created lazily on first access.
     */
    override val viewModel by viewModels<ExportViewModel2>()

    /**
     * Besides the share flag, analytics also records the chosen format's name as the arguments.
     */
    override fun getContent(): AnalyticsParams
        = AnalyticsParams(
            screenName = "Export",
            screenClass = "ExportFragment",
            startMode = "Share: ${createViewModel().share}",
            arguments = createViewModel().format.name)

    override fun createViewModel(): ExportViewModel2 {
        return viewModel
    }

    @Composable
    override fun renderContent(onBack: () -> Unit) {
        val fileName = createViewModel().fileName.collectAsState()
        val exporter = createViewModel().exporter.collectAsState()
        // Back cancels the export and leaves the screen only before the export starts. Once
        // exporter leaves SearchEmpty, this handler is disabled and back goes to the other
        // handlers.
        BackHandler(enabled = exporter.value is SearchEmpty, onBack = {
            createViewModel().cancel()
            onBack()
        })
        ContentSection(
            topBar = { TopBar(title = createViewModel().format.name, onBack = onBack) },
            bottomBar = if (exporter.value is SearchEmpty) {
                { ExportButton(onClick = { createViewModel().export() }) }
            } else {
                // Once the export has started or ended, the screen has no export button.
                null
            },
            scrollState = rememberScrollState(),
            content = { padding ->
                if (exporter.value is SearchEmpty) {
                    // The settings form appears only while idle. showExportStatus is composed
                    // after it in every state.
                    Column(modifier = Modifier.padding(padding)) {
                        showNameField()
                        showPathField()
                        showWipWarning(createViewModel().projectId, createViewModel().layerIds)
                    }
                }
                showExportStatus(onBack, createViewModel(), padding)
            }
        )
        // share is read on every composition. The effect below restarts each time exporter.value
        // changes and acts only on LoadSuccess.
        if (createViewModel().share) {
            // shared exports leave the screen once finished
            LaunchedEffect(exporter.value) {
                if (exporter.value is LoadSuccess) {
                    // the archive takes the name typed in the name field (exportTarget)
                    shareResult(exporter.value, createViewModel().exportTarget.value)
                    // The screen closes right after sharing, so in share mode the finished
                    // ResultContent is never reached.
                    onBack()
                }
            }
        }
    }

    @Composable
    override fun createLayoutConfig(): ActionItem {
        return FullscreenConfig(1) { }
    }

    /**
     * Warn about exported layers that contain elements still in progress.
     */
    @Composable
    fun showWipWarning(projectId: Long, layerIds: List<String>) {
        // This throws if no project has this id.
        val project = ProjectsManager.instance.getProject(projectId)!!
        // Only LayerDb layers count. An empty layerIds selects all of them, and then only layers
        // that have in-progress selection states are kept. For example, with layerIds empty and
        // three LayerDb layers, one of which has in-progress states, the warning names one layer.
        val layers = project.layers
            .filterIsInstance<LayerDb>()
            .filter { layerIds.isEmpty() || layerIds.contains(it.id) }
            .filter { it.getSelectionStatesInProgress(project).isNotEmpty() }

        if (layers.isNotEmpty()) {
            // The ids are joined with the default ", " separator.
            val text = layers.joinToString { it.layerId }
            // The plural form follows layers.size, and the joined ids are passed in as a plain
            // StyledText argument.
            StatusMessage(
                level = AlertLevel.WARNING,
                text = StyledText(
                    R.plurals.layer_contains_work_in_progress_elements_that_will_not_be_exported_X,
                    layers.size,
                    StyledText(text, 0)
                ),
                modifier = Modifier.padding(start = 16.dp, top = 16.dp, end = 16.dp)
            )
        }
    }

    /**
     * Show field where user can specify name of the output file.
     */
    @Composable
    fun showNameField() {
        val fileName = createViewModel().exportTarget.collectAsState()
        // exportTarget has its own error flow, which InputLabel shows with the field. Each
        // keystroke writes the new text straight back into exportTarget.
        val error = createViewModel().exportTarget.error.collectAsState()
        InputLabel(
            title = StyledText(R.string.name),
            value = fileName.value,
            onValueChange = { createViewModel().exportTarget.value = it },
            leadingIcon = { Icon(Icons.Default.Edit, contentDescription = null) },
            error = error.value
        )
    }

    /**
     * Show current export path, a click opens picker of a new location.
     */
    @Composable
    fun showPathField() {
        val exportTarget = createViewModel().destination.collectAsState()
        // The picked folder is passed to setExportTarget. The field displays destination, so it
        // changes only when the view model updates that flow.
        val pathSelector = rememberFolderPicker({ it }, { createViewModel().setExportTarget(it) })
        // The empty onValueChange means the path can't be typed. It can only be replaced through
        // the picker, which opens at the current destination on click.
        InputLabel(
            title = StyledText(R.string.export_path),
            value = exportTarget.value.getAbsolutePath(),
            onValueChange = { },
            leadingIcon = { PathIcon(exportTarget.value) },
            trailingIcon = { Icon(Icons.Default.KeyboardArrowRight, contentDescription = null) },
            onClick = { pathSelector.launch(exportTarget.value) }
        )
    }

    /**
     * Show state of the running or finished export and ask about overwriting of existing files.
     */
    @Composable
    fun showExportStatus(onBack: () -> Unit, model: ExportViewModel2, padding: PaddingValues) {
        // The !! makes this throw if no main activity is found for the context. The activity is
        // passed to ResultActions.
        val activity = getMainActivity(LocalContext.current, false)!!
        val fileName = model.exportTarget.collectAsState()
        val exporter = model.exporter.collectAsState()
        // The order of these branches matters. A DialogState error takes priority in both modes
        // and offers a retry through export() or closing through onBack. The next branch covers
        // non-running states outside share mode and draws only LoadSuccess. Running states, and
        // any non-error state while sharing, fall through to the progress view.
        if (exporter.value is DialogState) {
            ErrorContent(
                (exporter.value as DialogState).info,
                Modifier.fillMaxSize().padding(padding),
                actions = { ErrorActions(onRetry = { model.export() }, onClose = onBack) }
            )
        } else if (exporter.value !is RunningState && !model.share) {
            if (exporter.value is LoadSuccess) {
                ResultContent(
                    painterResource(R.drawable.ill_success),
                    StyledText(R.string.export_finished),
                    modifier = Modifier.fillMaxSize().padding(padding),
                    actions = { ResultActions(exporter.value, activity, fileName.value) }
                )
            }
        } else {
            // A state that reaches this branch without being a RunningState, such as LoadSuccess
            // while sharing, is drawn with a default RunningState().
            ProgressContent(
                exporter.value as? RunningState ?: RunningState(),
                Modifier.fillMaxSize().padding(padding),
                false
            )
        }

        // Holds the pending conflict across recompositions, and null means no dialog is shown. It
        // is set only by ShouldOverwriteFiles events below and cleared on dismiss.
        val overwriteRequest = remember { mutableStateOf<Pair<ExportHelper, List<File>>?>(null) }
        val request = overwriteRequest.value
        if (request != null) {
            val exportHelper = request.first
            val files = request.second
            // The message lists at most five file names, each on its own line, after a blank line.
            // For example, with 8 conflicting files, the first 5 names are listed and and_X_more
            // is formatted with 8 - 5 = 3.
            val message = StringBuilder(ResourceStrings.getString(R.string.files_or_directories_already_exist_in_directory))
            message.append("\n")
            for (file in files.take(5)) {
                message.append("\n" + file.name)
            }
            if (files.size > 5) {
                message.append("\n")
                message.append(ResourceStrings.getString(R.string.and_X_more, files.size - 5))
            }
            // Confirm passes the ExportManager that reported the conflict back to overwriteFiles,
            // and cancel calls cancelOverwrite.
            ConfirmDialog(
                onDismissRequest = { overwriteRequest.value = null },
                title = StyledText(R.string.overwrite_files),
                text = StyledText(message.toString(), 0),
                onConfirm = { model.overwriteFiles(exportHelper) },
                onCancel = { model.cancelOverwrite() }
            )
        }
        // Events from the model are collected here. Only ShouldOverwriteFiles changes anything: it
        // stores the helper and the conflicting files, which opens the dialog above.
        CollectEvents(model) { event ->
            if (event is ShouldOverwriteFiles) {
                overwriteRequest.value = event.exportHelper to event.files
            }
        }
    }
}
