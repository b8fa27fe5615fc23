/*
 * Shows the tolerance parameters held by GnssViewModel as a list, colours exceeded ones and lets
 * the user accept the resulting location. renderContent collects the model's flows and passes
 * their values into ToleranceContent. ToleranceContent also tracks how much of the list the bottom
 * panel hides, so it can offer a button that scrolls to the next exceeded parameter. The confirm
 * button, an event from the model and removal from the host all go through returnResult, which
 * posts a bundle under the model's requestKey and then removes the fragment.
 */
package app.gnss2

import android.os.Bundle
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SmallFloatingActionButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onSizeChanged
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import app.dialog.BaseComposeFragment
import app.events.CollectEvents
import app.log.DialogLambda
import app.preview.PreviewProperties
import app.ui4.AnalyticsParams
import app.ui7.ListScreen
import app.util.putParcelableBundle
import kotlinx.coroutines.launch
import locus.api.objects.extra.Location
import locus.api.objects.geoData.Point
import com.dradenia.locus.gis.features.tolerancesManager.Tolerance

class ToleranceFragment : BaseComposeFragment<GnssViewModel>() {

    override fun getContent()
        = AnalyticsParams(
            screenName = "Tolerance based averaging",
            screenClass = "ToleranceBasedAveragingFragment",
        )

    /**
     * Scoped to this fragment; createViewModel hands back this same lazy instance, so the repeated
     * calls in the composables never create a second model.
     */
    override val viewModel by viewModels<GnssViewModel>()

    override fun createViewModel(): GnssViewModel = viewModel

    @Composable
    override fun previewProperties() = PreviewProperties()

    @Composable
    override fun renderContent(onClose: () -> Unit) {
        val model = createViewModel()
        val source = model.source.collectAsState()
        val locations = model.locations.collectAsState()
        val result = model.result.collectAsState()
        val selectedItems = model.selectedItems.collectAsState()
        ToleranceContent(
            source = source.value,
            locations = locations.value,
            result = result.value,
            selectedItems = selectedItems.value,
        )
        // Each location delivered to this lambda is handed to returnResult, which sets the
        // fragment result and closes the screen.
        CollectEvents(model) { location ->
            returnResult(location)
        }
    }

    @Composable
    fun ToleranceContent(
        source: Tolerance?,
        locations: List<ToleranceParameterState>,
        result: Location?,
        selectedItems: List<*>,
    ) {
        // Height in pixels of the bottom panel, written by onSizeChanged below; it starts at 0, so
        // before the first measurement no list item counts as covered.
        val bottomPanelHeight = remember { mutableFloatStateOf(0f) }
        val status = createViewModel().status.collectAsState()
        val listState = rememberLazyListState()
        // index of the last list item that is not covered by the bottom panel
        val lastVisibleIndex = remember {
            // Recomputed only when the list layout or the panel height changes. Example: viewport
            // end 2000 and panel 300 give visibleEnd 1700; an item at offset 1500 with size 150
            // ends at 1650 and counts, one at 1600 ending at 1750 does not. If no item fits fully,
            // the first visible index is used.
            derivedStateOf {
                val layoutInfo = listState.layoutInfo
                val visibleEnd = layoutInfo.viewportEndOffset - bottomPanelHeight.floatValue
                layoutInfo.visibleItemsInfo
                    .lastOrNull { it.offset + it.size <= visibleEnd && it.index < locations.size }
                    ?.index ?: listState.firstVisibleItemIndex
            }
        }
        val titleContent: @Composable () -> Unit = {
            titleBar()
        }
        val panelContent: @Composable () -> Unit = {
            Column(
                modifier = Modifier.onSizeChanged { bottomPanelHeight.floatValue = it.height.toFloat() },
            ) {
                Text(text = source?.toString().orEmpty())
                Text(text = status.value.toString())
                Text(text = selectedItems.size.toString())
                // Enabled only once the model has a result; clicking returns that location and
                // closes the screen.
                Button(
                    onClick = { returnResult(result) },
                    enabled = result != null,
                ) {
                    Icon(Icons.Default.Check, contentDescription = null)
                }
            }
        }
        // offer a scroll to the nearest exceeded parameter below the visible area, else above it
        val nextExceeded = (lastVisibleIndex.value + 1 until locations.size)
            .firstOrNull { locations.getOrNull(it)?.isExceeded == true }
        // Scrolling down wins over scrolling up, and with no exceeded parameter on either side no
        // button is passed. Example: with exceeded rows 1 and 7, lastVisibleIndex 3 gives a down
        // arrow to 7; if only row 1 is exceeded and the first visible row is 2, an up arrow to 1.
        val scrollButton: (@Composable () -> Unit)? = if (nextExceeded == null) {
            val previousExceeded = (0 until listState.firstVisibleItemIndex)
                .lastOrNull { locations.getOrNull(it)?.isExceeded == true }
            if (previousExceeded != null) {
                {
                    val scope = rememberCoroutineScope()
                    // The click searches for the target again from the current scroll position
                    // instead of reusing previousExceeded, since the list may have moved after
                    // composition.
                    SmallFloatingActionButton(
                        onClick = {
                            val index = (0 until listState.firstVisibleItemIndex)
                                .lastOrNull { locations.getOrNull(it)?.isExceeded == true }
                            if (index != null) {
                                scope.launch { listState.animateScrollToItem(index) }
                            }
                        },
                    ) {
                        Icon(Icons.Default.KeyboardArrowUp, contentDescription = null)
                    }
                }
            } else {
                null
            }
        } else {
            {
                val scope = rememberCoroutineScope()
                SmallFloatingActionButton(
                    onClick = {
                        val index = (lastVisibleIndex.value + 1 until locations.size)
                            .firstOrNull { locations.getOrNull(it)?.isExceeded == true }
                        if (index != null) {
                            scope.launch { listState.animateScrollToItem(index) }
                        }
                    },
                ) {
                    Icon(Icons.Default.KeyboardArrowDown, contentDescription = null)
                }
            }
        }
        ListScreen(
            titleContent,
            panelContent,
            scrollButton,
            listState,
        ) { state, padding ->
            LazyColumn(
                state = state,
                contentPadding = padding,
            ) {
                // Color.Unspecified keeps the default text colour for rows within tolerance.
                items(locations) { location ->
                    Text(
                        text = location.name.toString(),
                        color = if (location.isExceeded) MaterialTheme.colorScheme.error else Color.Unspecified,
                    )
                }
            }
        }
    }

    /**
     * Dismissal from the host also posts a result, with an empty bundle, so the caller is told
     * nothing was chosen.
     */
    override fun removeFromHost() {
        returnResult(null)
    }

    fun returnResult(location: Location?) {
        val resultKey = viewModel.requestKey
        val result = Bundle().apply {
            location?.let {
                // The point gets an empty name and wraps the location; with a null location the
                // bundle has no "point" entry.
                val point = Point("", it)
                putParcelableBundle("point", point)
            }
        }
        setFragmentResult(resultKey, result)
        // Calls the base removal directly; calling the override would re-enter returnResult(null),
        // overwrite the result posted just above and recurse without end.
        super.removeFromHost()
    }

    /** The top bar: the screen's title and a close button that dismisses it (DialogLambda kind 5). */
    @Composable
    fun titleBar() {
        DialogLambda(captures = this, arity = 5).invoke(null, currentComposer, 0)
    }
}
