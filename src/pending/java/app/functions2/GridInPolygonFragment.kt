/*
 * Builds a Compose screen where the user sets up a grid generation and previews it on a map. Each
 * field reads a StateFlow from the fragment's FeatureViewModel through collectAsState and sends
 * edits back through a setter, so the view model holds the form state. While the project flow
 * holds a value, the name, reference line and spacing fields are disabled. Confirm calls
 * generate() and is enabled only once segments is non-empty. The preview map is redrawn when the
 * reference line or segments change, and it is cleared when the content leaves composition.
 */
package app.functions2

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.fragment.app.viewModels
import app.common.AppFormatter
import app.dialog.BaseComposeFragment
import app.items.AppInputItem
import app.layout.ContentCorner
import app.preview.defaultMapPreviewState
import app.screen.ScreenConfig
import drawer.FullscreenConfig
import app.ui4.AnalyticsParams
import app.ui7.AppDecimalField
import app.ui7.AppIconButton
import app.ui7.AppScaffold
import app.ui7.AppTextField
import app.ui7.InputOptions
import app.ui7.NumberKeyboardType
import app.ui7.StyledText
import com.dradenia.gis.t4gis.R
import androidx.compose.material.icons.Icons.Filled as FeatherIcons
import androidx.compose.material.icons.filled.FormatAlignJustify as AlignJustify
import androidx.compose.material.icons.filled.Visibility as Eye
import androidx.compose.material.icons.filled.Commit as GitCommit
import androidx.compose.material.icons.filled.GridOn as Grid
import androidx.compose.material.icons.filled.Tag as Hash
import androidx.compose.material.icons.filled.MoreHoriz as MoreHorizontal
import androidx.compose.material.icons.filled.AddCircle as PlusCircle
import androidx.compose.material.icons.filled.TextFields as Type
import theme.LocalAppColors

/**
 * The view model comes from viewModels(), so one FeatureViewModel instance is scoped to this
 * fragment and shared by the scaffold and every field composable below.
 */
class GridInPolygonFragment : BaseComposeFragment<FeatureViewModel>() {
    override val viewModel: FeatureViewModel by viewModels()

    /** The view model, under the name the grid task uses. */
    fun requireViewModel(): FeatureViewModel = viewModel

    @Composable
    override fun createLayoutConfig(): ScreenConfig = FullscreenConfig(1, ContentCorner(10))

    /**
     * Analytics identity of the screen, passed as given: a numeric id, a display title and the
     * class name, with the last two slots null.
     */
    override fun getContent(): AnalyticsParams
        = AnalyticsParams(12, "Grid in polygon", "GridInPolygonFragment", null, null)

    @Composable
    override fun renderContent(onClose: () -> Unit) {
        // Each collectAsState subscribes to a view-model flow, so any new emission recomposes this
        // function and passes the new value to the buttons and the preview effect.
        val project by viewModel.project.collectAsState()
        val progress by viewModel.progress.collectAsState()
        // remember keeps the same preview state across recompositions, which the dispose and
        // launched effects below rely on so that they act on one object.
        val previewState = remember { defaultMapPreviewState().copy() }
        val referenceLine by viewModel.referenceLine.collectAsState()
        val segments by viewModel.segments.collectAsState()
        val scrollState = rememberScrollState()

        AppScaffold(
            { Icon(FeatherIcons.Grid, contentDescription = null) },
            {
                // Confirm stays disabled until segments holds at least one entry; cancel only
                // forwards onClose. isRunning is true while project holds a value.
                ActionButtons(
                    progress = progress,
                    isRunning = project != null,
                    isConfirmEnabled = segments.isNotEmpty(),
                    onConfirm = { viewModel.generate() },
                    onCancel = onClose
                )
            },
            null,
            false,
            null,
            null,
            scrollState,
            {
                // Form order is name, reference line, the two spacings, then the preview with its
                // index selector.
                LayerNameField()
                ReferenceLineField()
                RowsSpacingField()
                PointsSpacingField()
                PointsPreview()
            },
            { GridPreviewMap(previewState) }
        )

        // Keyed on Unit, so it is set up once; onDispose clears the preview when this content
        // leaves composition, for example when the fragment closes.
        DisposableEffect(Unit) {
            onDispose { previewState.clear() }
        }

        // redraw the preview whenever the reference line or the computed segments change
        LaunchedEffect(referenceLine, segments) {
            // The effect restarts on each change of either key and cancels any show call still
            // running. viewModel.lines is read directly and is not a key, so a change to lines
            // alone does not trigger a redraw.
            previewState.show(viewModel.lines, referenceLine, segments)
        }
    }

    /**
     * Called to display the name of the created layer.
     */
    @Composable
    private fun LayerNameField() {
        // Typing goes straight to setName, and the placeholder comes from a second flow hanging
        // off nameText itself.
        val project by viewModel.project.collectAsState()
        val nameText by viewModel.nameText.collectAsState()
        val defaultName by viewModel.nameText.placeholder.collectAsState()
        AppTextField(
            label = StyledText(R.string.layer_name),
            text = nameText,
            onValueChange = { viewModel.setName(it) },
            isEnabled = project == null,
            leadingIcon = { Icon(FeatherIcons.Type, contentDescription = null) },
            placeholder = defaultName,
        )
    }

    /**
     * Called to display rows spacing.
     */
    @Composable
    private fun RowsSpacingField() {
        val project by viewModel.project.collectAsState()
        val spacing by viewModel.rowsSpacing.collectAsState()
        val defaultVal by viewModel.rowsSpacing.placeholder.collectAsState()
        AppDecimalField(
            StyledText(R.string.rows_spacing),
            spacing.toDouble(),
            { viewModel.setRowsSpacing(it) },
            AppFormatter.distanceFormat(),
            project == null,
            { Icon(FeatherIcons.AlignJustify, contentDescription = null) },
            null,
            defaultVal,
            false,
            false,
            null,
        )
    }

    /**
     * Called to display row points spacing.
     */
    @Composable
    private fun PointsSpacingField() {
        // Same pattern as the rows field, but bound to pointsSpacing; both fields format their
        // value with AppFormatter.distanceFormat().
        val project by viewModel.project.collectAsState()
        val spacing by viewModel.pointsSpacing.collectAsState()
        val defaultVal by viewModel.pointsSpacing.placeholder.collectAsState()
        AppDecimalField(
            StyledText(R.string.points_spacing),
            spacing.toDouble(),
            { viewModel.setPointsSpacing(it) },
            AppFormatter.distanceFormat(),
            project == null,
            { Icon(FeatherIcons.MoreHorizontal, contentDescription = null) },
            null,
            defaultVal,
            false,
            false,
            null,
        )
    }

    /**
     * Called to display reference line.
     */
    @Composable
    private fun ReferenceLineField() {
        // The reference line is kept as text; PointsPreview parses it as an index into
        // viewModel.lines, which matches the positive-number keyboard set below.
        val project by viewModel.project.collectAsState()
        val referenceLine by viewModel.referenceLine.collectAsState()
        val defaultVal by viewModel.referenceLine.placeholder.collectAsState()
        AppTextField(
            label = StyledText(R.string.reference_line),
            text = referenceLine,
            onValueChange = { viewModel.setReferenceLine(it) },
            isEnabled = project == null,
            leadingIcon = { Icon(FeatherIcons.GitCommit, contentDescription = null) },
            endIconContent = {
                AppIconButton(
                    isEnabled = project == null,
                    onClick = { },
                    icon = FeatherIcons.PlusCircle,
                    modifier = Modifier.size(36.dp)
                )
            },
            placeholder = defaultVal,
            inputOptions = InputOptions(NumberKeyboardType.POSITIVE),
        )
    }

    /**
     * Called to display points preview and current index selection.
     */
    @Composable
    private fun PointsPreview() {
        val segments by viewModel.segments.collectAsState()
        val project by viewModel.project.collectAsState()
        val referenceLine by viewModel.referenceLine.collectAsState()
        val text by viewModel.indexInput.collectAsState()
        // upperBound's current value is passed to the index field below as its enabled state.
        val isEnabled by viewModel.upperBound.collectAsState()
        val color = LocalAppColors.current.primary

        // the reference line field holds the index of the selected line
        val hovered = referenceLine.toIntOrNull()?.let { viewModel.lines.getOrNull(it) }
        // hovered is null when the text is not an integer or is out of range. With three lines,
        // "1" selects the second line, while "3" or "x" selects none, and the card then receives
        // null. Edits in the number field go unchanged to setStateFlowBySegmentIndex.
        AppInputItem(
            title = { Icon(FeatherIcons.Eye, contentDescription = null) },
            content = {
                GridPointsPreviewCard(modifier = Modifier.fillMaxWidth(), color, hovered, segments, project)
            },
            icon = { Icon(FeatherIcons.Hash, contentDescription = null) },
            end = {
                AppNumberField(text, isEnabled, onValueChange = { viewModel.setStateFlowBySegmentIndex(it) })
            },
            spacing = 4.dp,
        )
    }

}
