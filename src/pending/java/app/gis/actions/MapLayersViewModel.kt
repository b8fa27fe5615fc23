/*
 * This view model publishes the active project's layers, each paired with its enabled flag, and
 * splits that list into enabled and disabled flows. Main-thread event bus handlers rebuild the
 * list whenever project state, project layers, layer visibility or layer filters change. Other
 * handlers track a start/end range taken from range and guidance events, and RangeClearedEvent
 * resets it. Each rebuild also exits GIS edit mode in certain modes when the edited layer is gone
 * from the project.
 */
package app.gis.actions

import androidx.lifecycle.viewModelScope
import appstate.currentRangeState
import app.cysatia.CasterRepository
import com.dradenia.android.library.androidCore.settings.values.PrefBoolean
import com.dradenia.android.library.androidCore.settings.values.PrefInteger
import com.dradenia.locus.gis.project.layers.LayerDb
import editor.GisModeController
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import app.holder.GuidanceStateChanged
import mapevents.RangeChangedEvent
import mapevents.RangeClearedEvent
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import projectaccess.getInstance
import app.project.events.LayerVisibilityChangedEvent
import app.project.events.OnLayerFilterChanged
import app.project.events.OnProjectLayersChanged
import app.project.events.ProjectStateChangedEvent
import app.project2.ProjectsManager
import ranges.ValueRange
import app.dialog.EventViewModel

class MapLayersViewModel(
    private val locationRepository: CasterRepository
): EventViewModel() {

    companion object {

        /**
         * Whether the active filter hint is visible.
         */
        val filterHintVisible = PrefBoolean(
            "KEY_B_MAP_ACTIVE_FILTER_HINT_VISIBLE",
            false
        )
    }

    /**
     * Map project manager instance.
     */
    private val projectManager = ProjectsManager.getInstance()

    /**
     * These four preferences store the first visible item index and scroll offset of the
     * bottom-sheet layer and source lists under fixed keys, each defaulting to 0.
     */
    val layersFirstVisibleIndex = PrefInteger(
        "PREF_I_BOTTOM_SHEET_LAYERS_FIRST_VISIBLE_ITEM_INDEX", 0)
    val layersScrollOffset = PrefInteger(
        "PREF_I_BOTTOM_SHEET_LAYERS_FIRST_VISIBLE_ITEM_SCROLL_OFFSET", 0)
    val sourcesFirstVisibleIndex = PrefInteger(
        "PREF_I_BOTTOM_SHEET_SOURCES_FIRST_VISIBLE_ITEM_INDEX", 0)
    val sourcesScrollOffset = PrefInteger(
        "PREF_I_BOTTOM_SHEET_SOURCES_FIRST_VISIBLE_ITEM_SCROLL_OFFSET", 0)

    private val _sourceState = MutableStateFlow(ChartRenderState.DEFAULT)
    /**
     * This is seeded from the manager at construction and overwritten by every reload.
     */
    val _current_project = MutableStateFlow(projectManager.getActiveProject())

    /**
     * Each pair holds a copied layer and whether it was enabled in the project at the last reload.
     */
    val _layers = MutableStateFlow<List<Pair<LayerDb, Boolean>>>(emptyList())

    private val _range = MutableStateFlow<Pair<Float?, Float?>?>(null)

    /**
     * A stop timeout of Long.MAX_VALUE keeps the upstream alive after the last collector leaves,
     * until viewModelScope ends; before the first emission the value is an empty list. For
     * example, [(A,true),(B,false)] yields [A] here and [B] below.
     */
    val _enabledLayers = _layers.map { it.filter { it.second } }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(Long.MAX_VALUE),
        initialValue = emptyList()
    )

    val _disabledLayers = _layers.map { it.filter { !it.second } }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(Long.MAX_VALUE),
        initialValue = emptyList()
    )

    init {
        reloadProjectLayers()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(e: RangeChangedEvent) {
        // The range is read from global state, not from the event, and only a ValueRange updates
        // _range; any other kind keeps the previous value.
        val range = currentRangeState().range

        if (range is ValueRange) {
            _range.value = Pair(range.start, range.end)
        }
    }

    /**
     * With no active project the list becomes empty, and only layers that are LayerDb instances
     * are kept.
     */
    private fun reloadProjectLayers() {
        _current_project.value = projectManager.getActiveProject()
        val project = _current_project.value
        _layers.value = project?.layers?.filterIsInstance<LayerDb>()
            ?.map { Pair(it.copy(), it.isEnabled(project)) } ?: emptyList()

        // while adding elements, leave edit mode if its layer is no longer in the project
        when (GisModeController.activeMode) {
            10, 11, 12 -> {
                // An empty layer list also triggers the exit, because no id can match the active
                // edit layer id.
                if (!_layers.value.map { it.first.id }.contains(GisModeController.activeEditLayerId)) {
                    GisModeController.disableGisModeWithConfirm()
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(e: ProjectStateChangedEvent) {
        // Only a project state change resets the source state; the layer events below just reload.
        _sourceState.value = ChartRenderState.DEFAULT

        reloadProjectLayers()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(e: OnProjectLayersChanged) {
        reloadProjectLayers()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(e: LayerVisibilityChangedEvent) {
        reloadProjectLayers()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(e: OnLayerFilterChanged) {
        reloadProjectLayers()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(e: GuidanceStateChanged) {
        // Unlike the RangeChangedEvent handler, this one takes the range from the event payload.
        val range = e.guide

        if (range is ValueRange) {
            _range.value = Pair(range.start, range.end)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(e: RangeClearedEvent) {
        // Null means no range at all, which differs from a pair holding two nulls.
        _range.value = null
    }
}
