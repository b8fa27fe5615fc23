/*
 * Lets the user pick a layer from LayerFilterViewModel and returns its id to the caller as a
 * fragment result under the model's requestKey. renderContent sets up the list screen, and
 * LayerSelectionContent maps the selected index to a layer. Both selection and dismissal end in
 * returnSelectedLayer, which posts the result and then removes the fragment.
 */
package app.layers4

import android.os.Bundle
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import app.dialog.BaseComposeFragment
import app.ui4.AnalyticsParams
import app.ui7.ListScreen
import app.store.items.NewLayerFilter

class LayerSelectionFragment : BaseComposeFragment<LayerFilterViewModel>() {

    override val viewModel by viewModels<LayerFilterViewModel>()

    override fun createViewModel(): LayerFilterViewModel = viewModel

    override fun getContent()
        = AnalyticsParams(
            screenName = "Layer selection",
            screenClass = "LayerSelectionFragment",
        )

    @Composable
    override fun renderContent(onClose: () -> Unit) {
        ListScreen(
            { titleBar() },
            { Text(text = content.title) },
            listState = rememberLazyListState(),
        ) { listState, contentPadding ->
            LayerSelectionContent(listState, contentPadding)
        }
    }

    @Composable
    fun LayerSelectionContent(
        listState: LazyListState,
        contentPadding: PaddingValues,
    ) {
        val layers = viewModel.layers.collectAsState()
        // An index outside the current layer list is ignored, leaving the screen open.
        NewLayerFilter(
            listState = listState,
            contentPadding = contentPadding,
            onSelected = { index ->
                layers.value.getOrNull(index)?.let { returnSelectedLayer(layerId = it.id) }
            }
        )
    }

    /**
     * Dismissal posts a bundle with no "layer_id" entry.
     */
    override fun removeFromHost() {
        returnSelectedLayer(null)
    }

    fun returnSelectedLayer(layerId: String?) {
        val resultKey = viewModel.requestKey
        val result = Bundle().apply {
            layerId?.let { putString("layer_id", it) }
        }
        setFragmentResult(resultKey, result)
        // The base removal is called so the override above does not run returnSelectedLayer(null)
        // again and replace the id just posted.
        super.removeFromHost()
    }
}
