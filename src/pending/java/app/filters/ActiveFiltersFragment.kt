package app.filters

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.fragment.app.viewModels
import app.dialog.BaseComposeFragment
import app.export5.ActionLambda
import app.layers.LayerListScreen
import app.ui7.ComposablesKt
import app.ui7.LabelSpec
import com.dradenia.gis.t4gis.R
import com.dradenia.locus.gis.project.layers.LayerDb

/**
 * Lists the layers of the active project that have an enabled filter; a tap on a row opens the
 * filter of that layer for editing.
 */
class ActiveFiltersFragment : BaseComposeFragment<ActiveFiltersViewModel>(), LayerListScreen {

    /** Resolved on first use, after the fragment exists. */
    val viewModelDelegate: Lazy<ActiveFiltersViewModel> = viewModels()

    override fun createViewModel(): ActiveFiltersViewModel = viewModelDelegate.value

    /** What refreshes the content when this screen is back on top. */
    val setContent: ActiveFiltersViewModel
        get() = viewModelDelegate.value

    @Composable
    override fun renderContent(onBack: () -> Unit) {
        composeContent()
    }

    /** The list of filtered layers. */
    @Composable
    fun composeContent() {
        val layers = createViewModel().layers.collectAsState().value
        LazyColumn(modifier = Modifier.fillMaxWidth()) {
            itemsIndexed(layers) { index, layer ->
                layerRow(layer)
                if (index < layers.size - 1) {
                    HorizontalDivider(modifier = Modifier.padding(start = 72.dp, end = 16.dp))
                }
            }
        }
    }

    /** Form of [composeContent] that compiled callers use. */
    fun composeContent(composer: Composer) {
        val content: @Composable () -> Unit = { composeContent() }
        @Suppress("UNCHECKED_CAST")
        (content as (Composer, Int) -> Unit).invoke(composer, 0)
    }

    /** Layer icon, layer label and the text of its filter condition. */
    @Composable
    override fun layerRow(layer: LayerDb) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable { ActionLambda(4, this, layer).invoke() }
                .padding(horizontal = 16.dp, vertical = 8.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            val icon = layer.generateLayerIcon()
            // falls back to a warning icon when the layer has no icon
            if (icon != null) {
                Image(icon.asImageBitmap(), contentDescription = null, modifier = Modifier.size(40.dp))
            } else {
                Image(painterResource(R.drawable.ic_exclamation_circle), null, Modifier.size(40.dp))
            }
            Column {
                ComposablesKt.configurableSurface(LabelSpec(layer.label))
                val condition = layer.filter.condition
                val attribute = layer.scheme?.getAttributeById(condition.getAttributeId())
                if (attribute != null) {
                    ComposablesKt.configurableSurface(condition.getText(attribute.label))
                }
            }
        }
    }
}
