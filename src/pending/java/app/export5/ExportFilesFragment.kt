/*
 * Renders an export screen driven by two view-model flows, the export name and the file source
 * state. While the state is idle and share mode is off, it shows name and folder inputs with an
 * export button. Any other case goes to showExportState, which picks error, progress or result
 * content. Overwrite conflicts arrive as ShouldOverwriteFiles events and become a confirmation
 * dialog held in local Compose state. In share mode, reaching the finished state shares the files
 * and then calls the content callback.
 */
package app.export5

import androidx.activity.compose.rememberLauncherForActivityResult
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
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.fragment.app.viewModels
import app.dialog.BaseComposeFragment as AbsExportFragment
import com.dradenia.gis.t4gis.R
import app.ui7.ExportButton
import app.ui7.ErrorActions
import app.ui7.ErrorContent as ErrorScreen
import app.ui7.ResultActions as FinishedActions
import app.ui7.InputLabel as InputField
import app.ui7.ProgressContent as ProgressScreen
import app.ui7.ResultContent as ResultScreen
import app.ui7.TopBar as ScreenHeader
import app.ui7.ContentSection as ScreenScaffold
import app.ui7.PathIcon as StorageIcon
import app.ui7.StyledText
import drawer.FullscreenConfig as SimpleLayoutConfig
import app.util.rememberFolderPicker
import dialogs.ConfirmDialog
import app.events.CollectEvents
import app.export4.ExportManager
import app.util.getMainActivity as findActivity
import java.io.File
import app.layout.LayoutConfig
import app.state.DialogState as FailedState
import app.state.LoadSuccess as FinishedState
import app.state.SearchEmpty as IdleState
import app.state.RunningState
import app.ui4.AnalyticsParams as UiState
import app.common.ResourceStrings as ResUtils
import app.ui7.LabelSpec

/** Fragment exporting files. */
class ExportFilesFragment : AbsExportFragment<ShareViewModel>() {

	/**
	 * Scoped to this fragment by viewModels(), so the same instance outlives configuration
	 * changes.
	 */
	override val viewModel: ShareViewModel by viewModels()

	@Composable
	override fun renderContent(content: () -> Unit) {
		val name by viewModel.defaultName.collectAsState()
		val state by viewModel.fileSource.collectAsState()

		ScreenScaffold(
			topBar = { ScreenHeader(onBack = content) },
			bottomBar = if (state is IdleState) {
				{ ExportButton(onClick = { viewModel.export() }) }
			} else {
				// With no bottom bar outside the idle state, export cannot be started again while
				// one is running, failed or finished.
				null
			},
			scrollState = rememberScrollState(),
		) { padding ->
			if (state is IdleState && !viewModel.share) {
				Column(Modifier.padding(padding)) {
					showNameInput()
					showExportPath()
				}
			} else {
				// Also reached in share mode while idle, where showExportState shows progress
				// instead of the inputs.
				showExportState(content, viewModel, padding)
			}
		}

		// in share mode, finished export is shared right away
		if (viewModel.share) {
			// Keyed on state, so the effect restarts on each state change and shares once per
			// entry into the finished state, not on every recomposition.
			LaunchedEffect(state) {
				if (state is FinishedState) {
					viewModel.shareFiles(requireActivity(), name)
					content()
				}
			}
		}
	}

	@Composable
	override fun createLayoutConfig(): LayoutConfig = SimpleLayoutConfig(1) { }

	/** Input of the name for the export. */
	@Composable
	fun showNameInput() {
		val name by viewModel.defaultName.collectAsState()
		// The validation error is a separate flow on the name flow, so it updates independently of
		// the text.
		val nameError by viewModel.defaultName.error.collectAsState()

		InputField(
			title = LabelSpec(R.string.name),
			value = name as String,
			onValueChange = { viewModel.setName(it) },
			leadingIcon = { Icon(Icons.Default.Edit, contentDescription = null) },
			error = nameError,
		)
	}

	@Composable
	fun showExportState(task: () -> Unit, viewModel: ShareViewModel, content: PaddingValues) {
		// The activity is needed by the finished-state actions below.
		val activity = findActivity(LocalContext.current, false)!!
		val name by viewModel.defaultName.collectAsState()
		val state by viewModel.fileSource.collectAsState()

		if (state is FailedState) {
			ErrorScreen(
				(state as FailedState).info,
				Modifier.fillMaxSize().padding(content),
			) {
				ErrorActions(onRetry = { viewModel.export() }, onClose = task)
			}
		} else if (state is RunningState || viewModel.share) {
			// In share mode every non-failed state shows progress, using a default RunningState
			// when the state is not running, so the result screen is never shown while sharing.
			ProgressScreen(
				state as? RunningState ?: RunningState(),
				Modifier.fillMaxSize().padding(content),
				false,
			)
		} else if (state is FinishedState) {
			ResultScreen(
				painterResource(R.drawable.ill_success),
				StyledText(R.string.export_finished),
				modifier = Modifier.fillMaxSize().padding(content),
			) {
				// Passes the current name so the result actions can use it.
				FinishedActions(state, activity, name)
			}
		}

		// Set only by the event collector below and cleared on dismiss, so the dialog appears only
		// after the view model reports existing files.
		var overwriteRequest by remember { mutableStateOf<Pair<ExportManager, List<File>>?>(null) }
		val request = overwriteRequest
		if (request != null) {
			val (helper, files) = request
			val builder = StringBuilder(ResUtils.getString(R.string.files_or_directories_already_exist_in_directory))
			builder.append("\n")
			// list at most five files, then only the count of the rest
			for (file in files.take(5)) {
				builder.append("\n" + file.name)
			}
			// For example, 8 existing files list five names followed by the and_X_more text with
			// 3.
			if (files.size > 5) {
				builder.append("\n")
				builder.append(ResUtils.getString(R.string.and_X_more, files.size - 5))
			}

			// Confirm hands the stored ExportManager back to overwriteFiles, while cancel goes to
			// cancelOverwrite.
			ConfirmDialog(
				onDismissRequest = { overwriteRequest = null },
				title = StyledText(R.string.overwrite_files),
				text = LabelSpec(builder.toString(), 0),
				onConfirm = { viewModel.overwriteFiles(helper) },
				onCancel = { viewModel.cancelOverwrite() },
			)
		}

		// Only ShouldOverwriteFiles events are handled here, and others are ignored.
		CollectEvents(viewModel) { event ->
			if (event is ShouldOverwriteFiles) {
				overwriteRequest = event.exportHelper to event.files
			}
		}
	}

	@Composable
	fun showExportPath() {
		val exportDir by viewModel.exportDir.collectAsState()
		// The chosen folder goes straight to setExportDir, and the picker opens at the current
		// export directory.
		val launcher = rememberFolderPicker({ it }, { viewModel.setExportDir(it) })

		// Edits are ignored by the empty onValueChange, so the path changes only through the
		// folder picker on click.
		InputField(
			title = LabelSpec(R.string.export_path),
			value = exportDir.getAbsolutePath(),
			onValueChange = {},
			leadingIcon = { StorageIcon(exportDir) },
			trailingIcon = { Icon(Icons.Default.KeyboardArrowRight, contentDescription = null) },
			onClick = { launcher.launch(exportDir) },
		)
	}

	/**
	 * Reports the screen description together with whether share mode is active.
	 */
	override fun getContent() = UiState(8, "Export files", "ExportFilesFragment", "Share: ${viewModel.share}", null)
}
