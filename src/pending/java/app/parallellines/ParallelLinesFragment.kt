/*
 * Builds a Compose screen whose header switch, line-count and offset fields and side dropdown each
 * bind through rememberFieldState to a view-model input. The view model's progressState is drawn
 * on the map through a layer the screen owns and destroys when it leaves composition, and
 * updatePreview receives that layer with the current screenState. onResume reattaches the host's
 * map layer.
 */
package app.parallellines

import app.ui4.AnalyticsParams
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.clickable
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.Menu
import androidx.compose.material3.Icon
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.fragment.app.viewModels
import app.dialog.BaseComposeFragment
import com.dradenia.gis.t4gis.R
import com.dradenia.locus.gis.gui.itemDetail.ItemDbDetailsActivity
import com.dradenia.locus.maps.MapScreenView
import components.DropdownSelector
import app.ui7.AppTextField as InputField
import app.ui7.InputOptions
import app.ui7.ScreenScaffold as ScreenLayout
import app.ui7.LabelSpec as UiText
import flows.rememberFlowState as rememberFieldState
import composeutils.showMapItems
import listitem.ListRow as ListItemRow
import maplayers.defaultMapLayer
import screen.ScreenStyle
import style.DefaultScreenStyle
import app.parallellines.Side as LineSide

class ParallelLinesFragment : BaseComposeFragment<ParallelLinesViewModel>() {

    override fun getContent(): AnalyticsParams
        = AnalyticsParams(12, "Parallel lines", "ParallelLinesFragment", null, null)

    override val viewModel: ParallelLinesViewModel by viewModels()

    @Composable
    override fun renderContent(onClose: () -> Unit) {
        // Collected as state, so a new emission recomposes this function, which re-runs
        // showMapItems with the latest lines.
        val lines = viewModel.progressState.collectAsState()
        val screenState = viewModel.screenState.collectAsState()

        // own copy of the layer that shows the generated lines on the map
        val linesLayer = remember { defaultMapLayer().copy() }

        showMapItems(
            linesLayer, "MAP_ITEM_LINES", viewModel.mapItemsConfig, viewModel.mapItemsOptions, lines.value
        )
        // A back press pops this fragment off the parent fragment manager's back stack.
        BackHandler {
            parentFragmentManager.popBackStack()
        }

        ScreenLayout(
            header = { OptionItem() },
            bottomBar = { SideSelector() },
            scrollState = rememberScrollState(),
        ) {
            LineCountField()
            OffsetDistanceField()
            // Called during composition rather than from an effect, so it runs again on every
            // recomposition of this content, each time with the current screenState and the same
            // remembered layer.
            viewModel.updatePreview(linesLayer, screenState.value)
        }
        // With the constant Unit key the effect is never restarted, so onDispose runs once, when
        // the screen leaves composition, and the remembered layer is destroyed exactly then.
        DisposableEffect(Unit) {
            onDispose {
                linesLayer.destroy()
            }
        }
    }

    @Composable
    override fun rememberScreenStyle(): ScreenStyle {
        return DefaultScreenStyle()
    }

    @Composable
    fun OptionItem() {
        val optionState = rememberFieldState(viewModel.option)
        // The Switch has no change handler, so it only shows the option's value; toggling happens
        // through the row's clickable modifier, which writes the negated current value.
        ListItemRow(
            leadingIcon = { Icon(Icons.Default.Info, contentDescription = null) },
            title = { Text(stringResource(R.string.parallel_lines)) },
            trailingContent = { Switch(checked = optionState.state.value, onCheckedChange = null) },
            modifier = Modifier.clickable { optionState.update(!optionState.state.value) },
        )
    }

    @Composable
    fun LineCountField() {
        val lineCountState = rememberFieldState(viewModel.countInput)
        val error = viewModel.countInput.error.collectAsState()
        // Text and error come from two separate sources, the field state of countInput and its
        // error flow, each collected here so that a change to either recomposes the field.
        InputField(
            label = UiText(R.string.number_of_lines),
            text = lineCountState.state.value,
            onValueChange = { lineCountState.update(it) },
            leadingIcon = { Icon(Icons.Default.Menu, contentDescription = null) },
            error = error.value,
            inputOptions = InputOptions(),
        )
    }

    @Composable
    fun OffsetDistanceField() {
        val offsetState = rememberFieldState(viewModel.offsetInput)
        val error = viewModel.offsetInput.error.collectAsState()
        InputField(
            label = UiText(R.string.offset_distance),
            text = offsetState.state.value,
            onValueChange = { offsetState.update(it) },
            leadingIcon = { Icon(Icons.Default.Edit, contentDescription = null) },
            endIconContent = { Icon(Icons.Default.Info, contentDescription = null) },
            error = error.value,
            inputOptions = InputOptions(),
        )
    }

    @Composable
    fun SideSelector() {
        val sideState = rememberFieldState(viewModel.sideState)
        // Offers every Side enum constant in declaration order, labelled by its name, and writes
        // the chosen one back through sideState.
        DropdownSelector(
            items = LineSide.entries,
            selected = sideState.state.value,
            onSelected = { sideState.update(it) },
            itemText = { it.name },
            selectedContent = { Text(sideState.state.value.name) },
            label = UiText(R.string.side),
        )
    }

    override fun onResume() {
        super.onResume()
        // The layer is only reattached when attachToMap is set and the host activity is an
        // ItemDbDetailsActivity; in any other host the as? cast yields null and nothing happens.
        if (attachToMap) {
            val detailsActivity = activity as? ItemDbDetailsActivity
            if (detailsActivity != null) {
                val mapLayer = detailsActivity.mapViewFrag.getMapLayer()
                val mapView: MapScreenView = detailsActivity.mapViewFrag.getMapScreenView()
                mapLayer.attach(mapView, detailsActivity.mapViewFrag)
            }
        }
    }
}
