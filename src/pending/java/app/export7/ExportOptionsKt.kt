/*
 * Builds the options part of an export screen in Compose. It reads each option's current value
 * from the export view model's state flows and draws one control per option. It then hands a
 * combined options object to the caller whenever any of those values changes. The view model comes
 * from a Hilt entry point on the hosting activity and is created for the given project id. Except
 * for the coordinate-system toggle, which goes through onSelectCrsClick, the controls send user
 * choices to ActionHandler or ActionSwitch callbacks and never write to the view model themselves.
 */
@file:JvmName("ExportOptionsKt")

package app.export7

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.viewmodel.compose.viewModel
import app.actions4.ActionSwitch
import app.tasks.TransformEffect
import app.dialog.SidePanelActivity
import app.crs3.CrsEntity
import app.common.ResourceStrings
import app.ui7.LabelSpec
import app.ui7.DividerStyle
import app.ui7.ResourceImage
import app.ui7.bulletList
import app.ui7.spacer
import app.ui7.titledSection
import app.ui7.ComposablesKt.Companion.verticalPanelWithPadding
import app.util.ContextUtils
import com.dradenia.gis.t4gis.R
import dagger.hilt.EntryPoints
import app.export7.ProjectExportViewModel as ExportViewModel
import app.export7.CsvTxtExportOptions as ExportOptions

/**
 * The default view model argument needs an activity reachable from the local context, and the !!
 * throws if none is found. The factory receives the project id so the view model is tied to that
 * project.
 */
@Composable
fun ColumnScope.OptionsContent(
    tracks: TransformEffect,
    projectId: Long,
    dbTagAttributes: List<*>,
    onOptionsChanged: (ExportOptions) -> Unit,
    viewModel: ExportViewModel = viewModel(
        factory = ExportViewModelFactory(
            EntryPoints.get(
                ContextUtils.findActivity(LocalContext.current, false)!!,
                ExportEntryPoint::class.java
            ).exportViewModelFactory(),
            projectId, 0
        )
    )
) {
    // collectAsState turns each flow into Compose state, so a new emission recomposes this
    // function with the updated value.
    val format by viewModel.formatFlow.collectAsState()
    val columnSeparator by viewModel.columnSeparatorFlow.collectAsState()
    val coordinateFormat by viewModel.coordinateFormatFlow.collectAsState()
    val selectedCrs by viewModel.crsFlow.collectAsState()
    val includeHeader by viewModel.includeHeaderFlow.collectAsState()
    val includeAttributes by viewModel.includeAttributesFlow.collectAsState()
    val exportInSingleFile by viewModel.exportInSingleFileFlow.collectAsState()

    verticalPanelWithPadding(
        divider = DividerStyle.TOP_16,
        text = LabelSpec(R.string.options)
    )
    spacer(margin = 16f)
    FormatSetting(
        format = format
    )
    SeparatorSetting(
        separator = columnSeparator
    )
    CoordinatesSetting(
        coordinatesFormat = coordinateFormat
    )
    IncludeHeader(
        includeHeader = includeHeader
    )
    IncludeAttributes(
        includeAttributesFlow = includeAttributes
    )
    // The single-file toggle appears only when the attribute list does not have exactly one entry,
    // so with zero or several entries, and the resource flag allows it. The flag defaults to true
    // when it is absent.
    if (dbTagAttributes.size != 1 &&
        ResourceStrings.getBoolean(R.bool.param_enable_export_to_single_csv_file, true)
    ) {
        ExportInSingleFile(
            includeAttributesFlow = exportInSingleFile,
        )
    }
    SelectCoordinateSystem(
        tracks = tracks,
        viewModel = viewModel,
        selectedCrs = selectedCrs,
    )
    // reports the current options whenever any of them changes
    LaunchedEffect(
        format,
        columnSeparator,
        coordinateFormat,
        selectedCrs,
        includeHeader,
        includeAttributes,
        exportInSingleFile
    ) {
        // This also runs on first composition, so the caller receives the initial options right
        // away. A change to any key cancels the running effect and starts a new one. The callback
        // used is the one captured the last time the keys changed.
        onOptionsChanged(
            ExportOptions(
                format,
                columnSeparator,
                coordinateFormat,
                selectedCrs,
                includeHeader,
                includeAttributes,
                exportInSingleFile
            )
        )
    }
}

@Composable
fun ColumnScope.SelectCoordinateSystem(
    tracks: TransformEffect,
    viewModel: ExportViewModel,
    selectedCrs: CrsEntity?,
) {
    // The cast throws ClassCastException when the hosting activity is not a SidePanelActivity.
    val activity = ContextUtils.findActivity(LocalContext.current, false)!! as SidePanelActivity
    // Work launched in this scope is cancelled when this composable leaves the composition.
    val scope = rememberCoroutineScope()

    // checked while a coordinate system is selected
    val enabled = selectedCrs != null

    // The new checked value is ignored, and every tap calls onSelectCrsClick. The switch only
    // shows checked once selectedCrs becomes non-null.
    titledSection(
        title = LabelSpec(R.string.select_coordinate_system),
        checked = enabled,
        onCheckedChange = {
            onSelectCrsClick(viewModel, scope, tracks)
        },
        icon = ResourceImage(R.drawable.var_empty)
    )

    // AnimatedVisibility keeps its content composed during the exit animation, while selectedCrs
    // may already be null. The let therefore skips drawing CrsInfo in that case.
    AnimatedVisibility(visible = selectedCrs != null) {
        selectedCrs?.let { crs ->
            CrsInfo(crs = crs, activity = activity)
        }
    }
}

@Composable
fun FormatSetting(
    format: ExportFormat,
) {
    // Each ExportFormat entry is offered, identified by its enum name. The row matching format is
    // shown as selected.
    bulletList(
        items = ExportFormat.entries,
        selectedItem = format,
        toString = { it.name },
        onSelected = { ActionHandler(2).invoke(it) },
        label = formatLabel,
        title = LabelSpec(R.string.format)
    )
}

@Composable
fun SeparatorSetting(
    separator: ColumnSeparator,
) {
    // The same list pattern is used for ColumnSeparator entries, but the selection goes to an
    // ActionSwitch instead of an ActionHandler.
    bulletList(
        items = ColumnSeparator.entries,
        selectedItem = separator,
        toString = { it.name },
        onSelected = { ActionSwitch(27).invoke(it) },
        label = separatorLabel,
        title = LabelSpec(R.string.separator)
    )
}

@Composable
fun CoordinatesSetting(
    coordinatesFormat: CoordinateFormat,
) {
    // The coordinate format list is built from CoordinateFormat entries, marking the current
    // coordinatesFormat as selected.
    bulletList(
        items = CoordinateFormat.entries,
        selectedItem = coordinatesFormat,
        toString = { it.name },
        onSelected = { ActionHandler(4).invoke(it) },
        label = coordinatesLabel,
        title = LabelSpec(R.string.coordinates_format)
    )
}

@Composable
fun IncludeHeader(
    includeHeader: Boolean,
) {
    // The checked state mirrors the includeHeader flow value read by OptionsContent.
    titledSection(
        title = LabelSpec(R.string.include_header),
        checked = includeHeader,
        onCheckedChange = { ActionSwitch(29).invoke(it) },
        icon = ResourceImage(R.drawable.var_empty)
    )
}

@Composable
fun IncludeAttributes(
    includeAttributesFlow: Boolean,
) {
    titledSection(
        title = LabelSpec(R.string.include_attributes),
        checked = includeAttributesFlow,
        onCheckedChange = { ActionHandler(6).invoke(it) },
        icon = ResourceImage(R.drawable.var_empty)
    )
}

@Composable
fun ExportInSingleFile(
    includeAttributesFlow: Boolean,
) {
    // The checked state comes from the exportInSingleFile value passed in by OptionsContent,
    // despite the parameter's name.
    titledSection(
        title = LabelSpec(R.string.export_in_single_file),
        checked = includeAttributesFlow,
        onCheckedChange = { ActionHandler(1).invoke(it) },
        icon = ResourceImage(R.drawable.var_empty)
    )
}

@JvmField
val singleFileLabel: @Composable () -> Unit = {

}

/**
 * Passed as the label renderer of the format list in FormatSetting. It receives an ExportFormat.
 */
val formatLabel: @Composable (ExportFormat) -> Unit = {

}

/**
 * Passed as the label renderer of the separator list in SeparatorSetting.
 */
val separatorLabel: @Composable (ColumnSeparator) -> Unit = {

}

/**
 * Passed as the label renderer of the coordinate format list in CoordinatesSetting.
 */
val coordinatesLabel: @Composable (CoordinateFormat) -> Unit = {

}

@JvmField
val exportLabel: @Composable () -> Unit = {

}
