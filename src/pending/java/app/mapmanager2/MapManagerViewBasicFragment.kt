/*
 * Shows one flat list of map sources for the map manager, filtered by three boolean flows in the
 * shared view model: offline maps from the maps directory, online map providers, and WMS, WMTS and
 * WFS service providers. loadMaps rebuilds the whole item list and a fresh adapter on view
 * creation, on every emission of those flows, and on each FullyDrawnReporter event. When no items
 * result, the info panel switches to its empty state instead. A horizontal suggestions strip is
 * then inserted as a header, either at the end of loadMaps or when the suggestions flow emits, but
 * only while the adapter has no header yet.
 */
package app.mapmanager2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.LinearLayout
import android.widget.Space
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui4.AnalyticsParams
import app.autozoom.LayerFactory
import app.common.ResourceStrings
import app.gis.GisUtils
import app.holder.FullyDrawnReporter
import forms.collectWithLifecycle
import app.listitem.ListItemParams
import app.listitem.RecyclerViewBuilder
import app.locus.tiles.OnlineManager
import app.maps.ProviderManager
import app.dispatch6.OfflineMapManager
import app.settings.AppSettings
import app.store.ui.StoreItemAdapter
import app.store.ui.StoreLayout
import app.store.ui.StoreSectionViewHolder
import app.ui7.StyledText
import app.ui.state.OffsetApplier
import app.util4.AppUtils
import app.views.ViewUtils
import com.dradenia.android.library.androidCore.ui.views.PanelInfoView
import com.dradenia.gis.t4gis.R
import com.dradenia.locus.features.mapDownload.MapDownloadService
import com.dradenia.locus.maps.services.Type
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import wfs.WfsServiceType as WfsProviderManager
import wms.WmsProviderFactory as WmsProviderManager
import app.maps.wmts.WmtsMapSource as WmtsProviderManager

class MapManagerViewBasicFragment : MapManagerBaseFragment() {

    /**
     * Null until loadMaps first finds at least one item; each rebuild replaces it with a new
     * instance, which drops any headers added to the old one.
     */
    private var adapter: MapManagerAdapter? = null

    private lateinit var panelInfo: PanelInfoView
    private lateinit var list: RecyclerView

    override fun onCreateView(inflater: LayoutInflater, root: ViewGroup?, savedInstanceState: Bundle?): View {
        // inflate layout
        val rootView = inflater.inflate(R.layout.map_manager_view_basic, root, false)

        // init info view
        panelInfo = rootView.findViewById(R.id.panel_info)

        // init list element
        list = RecyclerViewBuilder(act)
            .findRecyclerView(R.id.recycler_view, rootView)
        list.layoutManager = LinearLayoutManager(act)

        // load maps
        loadMaps()

        return rootView
    }

    override fun getContent() = AnalyticsParams(
        12,
        "Map manager, view basic",
        "MapManagerViewBasicFragment",
        null,
        null,
    )

    /**
     * Subscribes once the activity exists, so model is already set. Any of the three filter flows
     * triggers a full rebuild, while the suggestions flow only tries to add its header to the
     * current adapter.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // collect values
        model.apply {
            onlineFlow.collectWithLifecycle(this@MapManagerViewBasicFragment) {
                loadMaps()
            }

            localFlow.collectWithLifecycle(this@MapManagerViewBasicFragment) {
                loadMaps()
            }

            webServiceFlow.collectWithLifecycle(this@MapManagerViewBasicFragment) {
                loadMaps()
            }

            suggestionsFlow.collectWithLifecycle(this@MapManagerViewBasicFragment) {
                addSuggestionsSection()
            }
        }
    }

    /**
     * Delivered on the main thread because the handler rebuilds the adapter and touches views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public fun onEvent(event: FullyDrawnReporter) {
        loadMaps()
    }

    /**
     * Items keep a fixed order: offline, online, then WMS, WMTS and WFS providers. Providers for
     * which LayerFactory.providerItem returns null are left out. For example, with only the online
     * flow true and two online providers, items holds two entries, a new adapter with a footer is
     * assigned and the panel shows content.
     */
    fun loadMaps() {
        // create maps
        val items = ArrayList<ListItemParams>()

        // add offline maps first
        if (model.localFlow.value) {
            // Reads the current mapsDirectory setting on each call, so a changed directory appears
            // on the next rebuild.
            for (mapsArea in OfflineMapManager.getMapSources(AppSettings.getInstance().mapsDirectory.get())) {
                items += LayerFactory.mapSourceItem(mapsArea)
            }
        }

        // add online maps next
        if (model.onlineFlow.value) {
            OnlineManager.forEachMap({ onlineMapProvider ->
                items += LayerFactory.mapSourceItem(onlineMapProvider)
            }, true)
        }

        // add web services
        if (model.webServiceFlow.value) {
            // The when subject is a constant, so this resolves to the WMS manager; the two blocks
            // below resolve to the WMTS and WFS managers the same way.
            val wmsManager: ProviderManager = when (Type.WMS) {
                Type.WMS -> WmsProviderManager.getInstance()
                Type.WMTS -> WmtsProviderManager.getInstance()
                Type.WFS -> WfsProviderManager.getInstance()
            }
            wmsManager.providers.forEach {
                LayerFactory.providerItem(it)?.let { item -> items += item }
            }

            val wmtsManager: ProviderManager = when (Type.WMTS) {
                Type.WMS -> WmsProviderManager.getInstance()
                Type.WMTS -> WmtsProviderManager.getInstance()
                Type.WFS -> WfsProviderManager.getInstance()
            }
            wmtsManager.providers.forEach {
                LayerFactory.providerItem(it)?.let { item -> items += item }
            }

            val wfsManager: ProviderManager = when (Type.WFS) {
                Type.WMS -> WmsProviderManager.getInstance()
                Type.WMTS -> WmtsProviderManager.getInstance()
                Type.WFS -> WfsProviderManager.getInstance()
            }
            wfsManager.providers.forEach {
                LayerFactory.providerItem(it)?.let { item -> items += item }
            }
        }

        // check if there is something to display
        if (items.isEmpty()) {
            // With an empty result, list.adapter and the adapter field keep whatever they held
            // before; only the panel changes to its no-data state.
            panelInfo.setContentNoData(StyledText("T:No maps, sorry", 0))
            ViewUtils.setEmptyState(panelInfo, null)
        } else {
            // we have to add adapter
            adapter = MapManagerAdapter(act, this, items).apply {
                // add space as a footer to avoid blocked data under "floatingActionButton"
                // when list is displayed in scrollable state
                addFooter(
                    Space(context).apply {
                        // The footer height is the pixel size of
                        // floating_action_button_layout_size.
                        layoutParams = AbsListView.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ResourceStrings.getDimensionPixelSize(R.dimen.floating_action_button_layout_size),
                        )
                    },
                )
            }

            // assign adapter to the list
            list.adapter = adapter

            // update content state
            ViewUtils.setContentState(panelInfo, null)

            // add info card if map download is not running and a current track is available
            if (!MapDownloadService.isThreadRunning()) {
                // The hint header is added only when a current track exists and no download thread
                // is running; its action starts downloading maps for that track. Because it
                // becomes a header, the addSuggestionsSection call below then returns early.
                GisUtils.getCurrentTrack()?.let {
                    // prepare viewgroup container to host the info card
                    val container = LinearLayout(context)

                    // inflate and add colored hint to the container
                    AppUtils.inflateColoredHint(
                        containerId = R.layout.view_styled_colored_hint_info,
                        container = container,
                        text = "",
                        helper = { act.downloadMapsForTrack() },
                    )

                    // add container as a new header
                    adapter?.addHeader(container)
                }
            }

            // Runs after any track header has been added, so the header check there sees it.
            addSuggestionsSection()
        }
    }

    /**
     * Inserts a suggestions header holding a horizontal row of store items, plus a maps list item
     * at position 0. Returns without change when there is no adapter, the adapter already has a
     * header (the track hint or an earlier strip) or the suggestion list is empty, so repeated
     * calls from the flow never stack headers.
     */
    fun addSuggestionsSection() {
        // ensure there are no headers already and suggestions are present
        val markerAdapter = adapter
        if (markerAdapter == null || markerAdapter.headers.size > 0 || model.suggestionsFlow.value.size == 0)
            return
        // The scroll state is captured before the header and item are inserted, because both shift
        // the rows below them.
        val savedScrollState = OffsetApplier().also { it.saveScrollState(list) }
        val headerContainer = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        val view = LayoutInflater.from(context).inflate(R.layout.store_list_section_item, headerContainer, true)
            .let(::StoreSectionViewHolder)
        markerAdapter.addHeader(headerContainer)
        // Span count 1 with horizontal orientation lays the suggestions out as a single scrolling
        // row.
        val layoutManager = GridLayoutManager(requireContext(), 1, GridLayoutManager.HORIZONTAL, false)
        view.recyclerView.apply {
            this.layoutManager = layoutManager
            adapter = run {
                val maps = model.suggestionsFlow.value
                // Each tap is passed to mapsDelegate together with the view that was tapped.
                StoreItemAdapter(requireContext(), maps, StoreLayout.BOX_SMALL) { item, itemView ->
                    mapsDelegate.onClick(item, itemView)
                }.apply { itemWidth = ResourceStrings.getDimensionPixelSize(R.dimen.store_horizontal_item_width) }
            }
        }
        view.title.apply {
            text = "T:May interest you"
        }
        // The more button opens the store through the host activity.
        view.moreButton.setOnClickListener { act.openStore() }
        markerAdapter.addItem(ListItemParams.createListItem(R.string.maps), 0)
        // Only a list that was showing its first row is scrolled back to the top, which makes the
        // newly inserted header visible; otherwise no scroll call is made.
        if (savedScrollState.index == 0) list.scrollToPosition(0)
    }

}
