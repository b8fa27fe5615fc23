/*
 * Shows a fullscreen search over map sources for the map manager activity and lets the user narrow
 * it by typing. createView builds the layout, gets the search view model from the activity's store
 * and wires the text field so that each edit or editor action calls filterSuggestions.
 * filterSuggestions reads the model's local, online and web service flags and collects matching
 * items. showSuggestions then refills the suggestions list that was handed to the adapter and
 * switches between the list and the empty state. onAttach must run before createView, because
 * createView reads the activity through act.
 */
package app.mapmanager2

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.EditText
import android.widget.ImageButton
import android.widget.Space
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.recyclerview.widget.RecyclerView
import app.autozoom.LayerFactory
import app.colors.IconBuilder
import app.common.ResourceStrings
import app.coordinate.ServiceHelpers
import app.dialog.BaseDialogFragment
import app.dialog.DialogBuilder
import app.dialog.PresentationMode
import app.dispatch6.OfflineMapManager
import app.listitem.ListItemParams
import app.listitem.RecyclerViewBuilder
import app.locus.tiles.OnlineManager
import app.maps.wmts.WmtsMapSource
import app.ui4.AnalyticsParams
import app.ui4.FocusSelection
import app.ui4.ViewUtils
import app.ui8.LoadingSwitcher
import com.dradenia.gis.t4gis.R
import com.dradenia.locus.features.mapManager.MapManagerActivity
import com.dradenia.locus.maps.services.Type
import wfs.WfsServiceType
import wms.WmsProviderFactory

/**
 * Fragment for searching maps in the map manager.
 */
class MapSearchFragment : BaseDialogFragment(), TextWatcher {

    /**
     * Assigned in onAttach by casting the host context, so attaching to any other activity throws
     * ClassCastException.
     */
    private lateinit var act: MapManagerActivity

    /**
     * Assigned in createView; filterSuggestions reads its text, so filtering before createView
     * throws UninitializedPropertyAccessException.
     */
    lateinit var etSearch: EditText

    /**
     * Wraps the suggestions recycler view so showSuggestions can switch between the result list
     * and the empty state.
     */
    lateinit var loadingSwitcher: LoadingSwitcher

    // Search view model, shared with the activity.
    private lateinit var model: MapSearchViewModel

    /**
     * Backing list given to MapManagerAdapter; it is cleared and refilled in place, never
     * reassigned.
     */
    private val suggestions = ArrayList<Any>()

    private lateinit var rvSuggestions: RecyclerView


    /**
     * Opens the search as a fullscreen dialog rather than a smaller window.
     */
    override fun defaultDisplayStyle(): PresentationMode {
        return PresentationMode.FULLSCREEN
    }

    override fun analyticsParams() = AnalyticsParams(
        12, "Map manager, search", "MapManagerSearchFragment",
        null, null
    )

    /**
     * Uses the same createView as onCreateView, passing a null container because the view is set
     * as the dialog's custom view.
     */
    override fun createDialog2(savedInstanceState: Bundle?): Dialog {
        val builder = DialogBuilder(requireContext(), true).apply {
            customView = createView(LayoutInflater.from(requireContext()), null)
            wrapContent = true
        }
        return builder.buildWithStyle(true)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        act  = context as MapManagerActivity
    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return createView(inflater, container)

    }

    /**
     * Returns the activity stored by onAttach; calling it before onAttach throws because act is
     * lateinit.
     */
    private fun requireMapActivity(): MapManagerActivity {
        return act
    }

    /**
     * Show new suggestions.
     */
    fun showSuggestions(newSuggestions: ArrayList<Any>) {
        // The list is replaced in full, so the adapter gets a whole-data-set change rather than
        // item-level updates; if no adapter is set yet, no one is notified.
        suggestions.clear()
        suggestions.addAll(newSuggestions)
        rvSuggestions.adapter?.notifyDataSetChanged()

        // Show empty results or search results.
        if (newSuggestions.isNotEmpty()) {
            // A non-empty result goes to setContentVisible(false), while an empty one goes to
            // showEmpty(null).
            loadingSwitcher.setContentVisible(false)
        } else {
            loadingSwitcher.showEmpty(null)
        }
    }

    internal fun createView(inflater: LayoutInflater, container: ViewGroup?): View {
        val activity = requireMapActivity()

        // Obtain view model.
        val oldViewModelStore: ViewModelStore = activity.viewModelStore
        val newViewModelProvider: ViewModelProvider.Factory = activity.defaultViewModelProviderFactory
        val viewModelCreationExtras = activity.defaultViewModelCreationExtras
        // The store is the activity's, so every createView call gets back the same
        // MapSearchViewModel, and its type flags outlive the fragment's view.
        model = ViewModelProvider(oldViewModelStore, newViewModelProvider, viewModelCreationExtras)[MapSearchViewModel::class]


        // Obtain loading switcher for later display.
        val view = inflater.inflate(R.layout.map_manager_search, container, false)

        loadingSwitcher = LoadingSwitcher(R.id.recycler_view_suggestions, view)


        // Each new view starts from an empty list before a new adapter is built around it, whether
        // the view comes from createDialog2 or onCreateView.
        suggestions.clear()
        // Initialize suggestions recycler view.
        rvSuggestions = RecyclerViewBuilder(requireContext()).apply {
            interceptTouch = true
        }.findRecyclerView(R.id.recycler_view_suggestions, view)

        // The adapter is given a callback that dismisses this fragment, plus the shared
        // suggestions list.
        val adapter = MapManagerAdapter(requireMapActivity()
            ,
            { dismiss() },
            suggestions
        )
        // Add empty footer to prevent FAB from obstructing bottom item.
        val layoutFooter = Space(adapter.context).apply {
            layoutParams = AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT,
                ResourceStrings.getDimensionPixelSize(R.dimen.floating_action_button_layout_size)
            )
        }
        // The footer height is the floating action button's layout size, so the last real item can
        // scroll above the button.
        adapter.addFooter(layoutFooter)
        rvSuggestions.adapter = adapter

        // Back button.
        val btnBack: ImageButton =view.findViewById(R.id.image_button_back)
        IconBuilder().apply {
            icon =R.drawable.ic_arrow_complex_left
        }.applyTo(btnBack)
        btnBack.setOnClickListener { dismiss() }

        // Filter suggestions as the user types.
        etSearch = view.findViewById<View>(R.id.edit_text_search) as EditText
        etSearch.run {
            // The fragment is its own TextWatcher, and only afterTextChanged does any work.
            addTextChangedListener(this@MapSearchFragment)

            // Any editor action reruns the filter and returns true, so the event counts as
            // handled.
            setOnEditorActionListener { _, _, _ ->
                filterSuggestions()
                true
            }

            // Place cursor at last position.
            ViewUtils.selectText(this, FocusSelection.END_OF_TEXT)
        }


        // Show initial suggestions.
        filterSuggestions()
        return view
    }

    /**
     * Returns the model set in createView; calling it earlier throws because model is lateinit.
     */
    private fun getModel(): MapSearchViewModel {
        return model
    }

    /**
     * Filter (search) suggestions according to current text. Displays all items if the search
     * text is shorter than three characters.
     */
    fun filterSuggestions() {

        val filterText = etSearch.text.toString()

        // Text of zero to two characters lists everything: "to" shows all enabled sources, while
        // "top" filters them.
        when {
            // Short text, display all items.
            filterText.length < 3 -> {
                val results = ArrayList<Any>()
                getModel().apply {
                    // Display all local map sources when applicable.

                    if (localFlow.value) {
                        // Local maps are limited to those OfflineMapManager returns for the main
                        // map view's current lat/lon area, in both branches.
                        val area = ServiceHelpers.getMainTaskQueue().mapView.getLatLonArea()
                        for (mapSource in OfflineMapManager.getMapsForArea2(area)) {
                            results.add(LayerFactory.mapSourceItem(mapSource))
                        }
                    }

                    // Display all online sources.
                    if (onlineFlow.value) {
                        OnlineManager.forEachMap({ layer ->
                            results.add(LayerFactory.onlineItem(layer))
                            true
                        }, true)
                    }

                    // Display all providers of each web service type.
                    if (webServiceFlow.value) {
                        // The fixed order WMS, WMTS, WFS sets the result order: local items, then
                        // online ones, then providers of each service type in turn.
                        for (group in arrayOf(Type.WMS, Type.WMTS, Type.WFS)) {
                            val store = when (group) {
                                Type.WMS -> WmsProviderFactory.getInstance()
                                Type.WMTS -> WmtsMapSource.getInstance()
                                Type.WFS -> WfsServiceType.getInstance()
                            }
                            for (provider in store.providers) {
                                results.add(LayerFactory.providerItem(provider))
                            }
                        }
                    }
                }

                // Add header for nearest maps.
                if (results.isNotEmpty()) {
                    // The header is added only when at least one item exists, so an empty result
                    // shows the empty state instead of a lone header; the filtered branch adds no
                    // header.
                    results.add(0, ListItemParams.createHeader(R.string.nearest_maps))
                }

                // Show any results.
                showSuggestions(results)

            }

            // Display filtered items according to current text.
            else -> {
                val results = ArrayList<Any>()
                getModel().apply {
                    if (localFlow.value) {

                        val area = ServiceHelpers.getMainTaskQueue().mapView.getLatLonArea()
                        val mapSources= OfflineMapManager.getMapsForArea2(area)
                        // Matching is a case-insensitive substring test on the title: "topo"
                        // matches a title "Topo Europe".
                        val matchingMapSources = mapSources.filter { mapSource ->
                            mapSource.title.contains(filterText, true)
                        }
                        for (mapSource in matchingMapSources) {
                            results.add(LayerFactory.mapSourceItem(mapSource))
                        }
                    }

                    // Scan and display matching online sources.
                    if (onlineFlow.value) {
                        // Online layers are matched on name with the same case-insensitive test
                        // used for local titles.
                        OnlineManager.forEachMap({ layer ->
                            if (layer.name.contains(filterText, true)) {
                                results.add(LayerFactory.onlineItem(layer))
                            }
                            true
                        }, true)

                    }

                    // Scan and display all matching web services.
                    if (webServiceFlow.value) {
                        for (type in arrayOf(Type.WMS, Type.WMTS, Type.WFS)) {
                            val store = when (type) {
                                Type.WMS -> WmsProviderFactory.getInstance()
                                Type.WMTS -> WmtsMapSource.getInstance()
                                Type.WFS -> WfsServiceType.getInstance()
                            }
                            // Providers are matched on name the same way, and each service type's
                            // matches are appended before the next type is scanned.
                            val matches = store.providers.filter { provider ->
                                provider.name.contains(filterText, true)
                            }
                            for (provider in matches) {
                                results.add(LayerFactory.providerItem(provider))
                            }
                        }
                    }
                }

                // Show any results.
                showSuggestions(results)
            }
        }
    }

    /**
     * Each finished edit reruns the whole scan of local, online and web service sources.
     */
    override fun afterTextChanged(s: Editable) {
        filterSuggestions()
    }

    /**
     * Left empty because filtering waits for afterTextChanged.
     */
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

    }

    /**
     * Left empty for the same reason; the TextWatcher interface requires it.
     */
    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

    }

}
