/*
 * Shows a settings-style screen that previews an offset polygon on the map and lets the user edit
 * the offset distance and a toggle option. The geometry and busy flags come from the view model's
 * state flows. The geometry is converted to a preview item and drawn with a remembered map style,
 * and that same style is also handed to the in-page preview. The scaffold places the distance
 * field on top, the toggle row at the bottom and the map preview as the content. The style is
 * reset when the screen leaves composition.
 */
package app.quanomex

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.clickable
import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.fragment.app.viewModels
import app.ui4.AnalyticsParams
import app.dialog.BaseComposeFragment
import app.geometry.toPreviewItem
import app.screen.ScreenConfig
import app.screen.defaults.DefaultScreenConfig
import app.ui.components.EditableLabel
import app.ui.components.SettingsScaffold
import app.ui.components.TextFieldOptions
import app.ui.components.TextSpec
import app.ui.helpers.rememberFieldState
import app.ui.helpers.showMapItem
import listitem.ListRow
import app.util.defaultMapItemStyle
import com.dradenia.gis.t4gis.R

class OffsetQuanoMexFragment :
    BaseComposeFragment<QuanoMexViewModel>() {

    override val viewModel: QuanoMexViewModel by viewModels()

    @Composable
    override fun renderContent(onClose: () -> Unit) {
        // The `by` delegate makes the composable recompose on each new geometry, so the map item
        // always reflects the view model's latest shape.
        val geometry by viewModel.geometry.collectAsState()
        val busy = viewModel.busy.collectAsState()
        // The style is remembered, so the same instance goes to showMapItem and PolygonMapPreview
        // on every recomposition, and it is this instance that the dispose step resets.
        val mapStyle = remember { defaultMapItemStyle().copy() }
        showMapItem(
            mapStyle,
            "MAP_ITEM_POLYGON",
            viewModel.layer,
            viewModel.feature,
            toPreviewItem(geometry)
        )
        // System back is intercepted and closes the dialog through dismiss instead of the default
        // back handling.
        BackHandler { dismiss() }

        SettingsScaffold(
            topContent = { OffsetDistanceField() },
            bottomContent = { ToggleOptionRow() },
            scrollState = rememberScrollState(),
            content = { PolygonMapPreview(mapStyle, viewModel, busy.value) }
        )
        // The `Unit` key means the effect starts once per entry into composition, and its
        // onDispose runs only when the screen leaves composition.
        DisposableEffect(Unit) {
            onDispose { mapStyle.reset() }
        }
    }

    @Composable
    override fun createLayoutConfig(): ScreenConfig = DefaultScreenConfig()

    @Composable
    fun OffsetDistanceField() {
        // Text edits go through the field state bound to viewModel.offsetDistance, while the
        // validation message is read from that property's own error flow.
        val field = rememberFieldState(viewModel.offsetDistance)
        val error by viewModel.offsetDistance.error.collectAsState()
        EditableLabel(
            label = TextSpec(R.string.offset_distance),
            value = field.text.value,
            onValueChange = { newValue ->
                field.onValueChange(newValue)
            },
            placeholder = { OffsetDistancePlaceholder() },
            suffix = { DistanceUnitSuffix() },
            error = error,
            options = TextFieldOptions()
        )
    }

    @Composable
    fun ToggleOptionRow() {
        // The row click and the trailing switch work on the same field state, so tapping anywhere
        // on the row flips the option.
        val field = rememberFieldState(viewModel.toggleField)
        ListRow(
            title = { ToggleOptionTitle() },
            description = { ToggleOptionDescription() },
            trailingContent = { FieldSwitch(field) },
            modifier = Modifier.clickable(onClick = { field.toggle() })
        )
    }

    /**
     * These fixed names identify this screen in analytics events.
     */
    override fun getContent(): AnalyticsParams =
        AnalyticsParams(
            screenName = "Offset polygon edges",
            screenClass = "OffsetQuanoMexFragment"
        )
}
