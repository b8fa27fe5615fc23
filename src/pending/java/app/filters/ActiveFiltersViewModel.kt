package app.filters

import app.dialog.EventViewModel
import com.dradenia.locus.gis.project.layers.LayerDb
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Model of the active filters screen: the layers of the active project whose filter is on.
 */
class ActiveFiltersViewModel : EventViewModel() {

    val projectHolder = ActiveProjectHolder()

    private val layersState = MutableStateFlow<List<LayerDb>>(emptyList())

    /** Database layers with an enabled filter, in project order. */
    val layers: StateFlow<List<LayerDb>> = layersState.asStateFlow()

    init {
        updateLayers()
    }

    /** Reads the filtered layers of the active project again; none without a project. */
    fun updateLayers() {
        layersState.value = projectHolder.getProject()?.layers
            ?.filterIsInstance<LayerDb>()
            ?.filter { it.filter.enabled }
            .orEmpty()
    }

    /** Same as [updateLayers], for the screen when it comes back to the top. */
    override fun refresh() = updateLayers()
}
