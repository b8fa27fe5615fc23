package app.layers

import androidx.compose.runtime.Composable
import com.dradenia.locus.gis.project.layers.LayerDb

/**
 * Screen that lists database layers and draws one row per layer.
 */
interface LayerListScreen {

    /** Row of [layer] in the screen's list. */
    @Composable
    fun layerRow(layer: LayerDb)
}
