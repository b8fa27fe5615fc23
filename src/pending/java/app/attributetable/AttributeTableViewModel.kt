/*
 * Backs a layer's attribute table. It resolves the project and layer from saved-state ids and
 * serves paged feature rows through a Pager that builds PageLoader sources. Filter and sort are
 * held in state flows. Any later change to either, and any OnDbItemChanged event for this layer,
 * invalidates the current loader so the rows reload. Each sort choice is also written back to the
 * layer's attributeTableState.
 */
package app.attributetable

import android.content.Intent
import androidx.lifecycle.SavedStateHandle
import app.common.ResourceStrings
import com.dradenia.locus.gis.features.attributeTable.AttributeTableState
import com.dradenia.locus.gis.gui.itemDetail.ItemDbDetailsActivity
import kotlinx.coroutines.flow.StateFlow
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import app.core.projectsManager
import app.data.FeatureOrderByParam
import app.data.SortOrder
import app.dialog.EventViewModel
import app.project.events.OnDbItemChanged
import com.dradenia.android.library.androidCore.settings.values.PrefBoolean
import com.dradenia.locus.gis.data.Attribute
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class AttributeTableViewModel(savedStateHandle: SavedStateHandle) : EventViewModel() {

    /**
     * Both ids must be present and must resolve, or the `!!` operators throw while the view model
     * is being built.
     */
    @JvmField val project = projectsManager.findProjectById(savedStateHandle.get<Long>("project_id")!!)!!
    @JvmField val layer = project.getLayerDb(savedStateHandle.get<String>("layer_id")!!)!!

    val visibleAttributes = layer.scheme!!.getVisibleAttributes(false)
    val layerIndex = project.database!!.tertiary.countFeatures(layer)

    @JvmField
    val filterState = MutableStateFlow(layer.filter)
    val filterHintVisible = MutableStateFlow(false)
    @JvmField
    val sortState = MutableStateFlow(
        FeatureOrderByParam(
            column = layer.attributeTableState.sortByColumnId
                .takeIf { it in visibleAttributes.map(Attribute::id) }
                ?: "rowid",
            order = if (layer.attributeTableState.isSortAscending) SortOrder.ASC else SortOrder.DESC
        )
    )

    /**
     * Rows load in pages of 50. cachedIn keeps the loaded pages for as long as viewModelScope is
     * alive.
     */
    val pagingData = Pager(PagingConfig(pageSize = 50)) {
        // Each new loader is recorded here so that later invalidations reach the loader currently
        // in use.
        PageLoader(this).also { pagingSource = it }
    }.flow.cachedIn(viewModelScope)
    lateinit var pagingSource: PageLoader

    val rows = MutableStateFlow(pagingData)
    val isLoading = MutableStateFlow(false)
    val layerName: String get() = layer.title
    val orderBy: StateFlow<FeatureOrderByParam> get() = sortState

    // The same column again flips the direction; another column starts ascending.
    fun setOrderBy(columnId: String) {
        val current = sortState.value
        // For example, tapping the column name while it is ASC gives DESC, tapping it again gives
        // ASC, and tapping another column gives ASC.
        val ascending = current.column != columnId || current.order == SortOrder.DESC
        sortState.value = FeatureOrderByParam(columnId, if (ascending) SortOrder.ASC else SortOrder.DESC)
        // Persisting the choice on the layer lets the constructor restore it when the table is
        // next opened.
        layer.attributeTableState = AttributeTableState(columnId, ascending)
    }

    fun openFeature(id: Long) {
        val context = ResourceStrings.getContext()
        // The extra joins the layer id and the feature id as "layerId|featureId".
        context.startActivity(Intent(context, ItemDbDetailsActivity::class.java)
            .putExtra("itemDbId", layer.id + "|" + id).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    init {
        // reload the table on every change of the filter or the sort order after the initial one
        combine(filterState, sortState) { filter, sort -> filter to sort }
            .drop(1)
            .onEach { pagingSource.flushInvalidations() }
            .launchIn(viewModelScope)
        // Because drop(1) skips the first value, a filter already set when the table opens does
        // not show the hint. Changing the filter to null hides it.
        filterState
            .drop(1)
            .onEach { filter -> filterHintVisible.value = filter != null }
            .launchIn(viewModelScope)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: OnDbItemChanged) {
        // Events for other layers are ignored.
        if (event.layerId == layer.id) {
            pagingSource.flushInvalidations()
        }
    }

    companion object {
        /**
         * Being in the companion, this flow is shared by every instance rather than owned by one
         * view model.
         */
        val message = MutableStateFlow<String?>(null)
        val filterHintVisiblePref =
            PrefBoolean("KEY_B_ATTRIBUTE_TABLE_ACTIVE_FILTER_HINT_VISIBLE", false)
    }
}
