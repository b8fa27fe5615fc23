/*
 * Shows a screen listing the styleable tile layers of the main task queue, each preceded by a
 * header marking it as base map or overlay. onCreateView builds a toolbar, loading switcher and
 * RecyclerView through ContainerBuilder, loads the layers from MapThemes and fills the list only
 * when there are at least two of them. Otherwise the switcher shows an empty-state text instead.
 */
package app.themes

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.common.ResourceStrings
import app.coordinate.ServiceHelpers
import app.dialog.BaseFragment
import app.listitem.ListItemParams
import app.listitem.RecyclerViewBuilder
import app.map.layer2.TileLayer
import app.mapstyle.MapThemes
import app.mapstyle.StyleScope
import app.shape.ToolbarController
import app.ui4.AnalyticsParams
import app.ui7.StyledText
import app.ui8.ContainerBuilder
import app.ui8.LoadingSwitcher

class VisibleStyleableLayersFragment : BaseFragment() {

    /**
     * Assigned in onCreateView; reading it earlier throws because it is lateinit.
     */
    lateinit var layers: ArrayList<TileLayer>

    lateinit var loadingSwitcher: LoadingSwitcher

    lateinit var rv: RecyclerView

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The factory makes the container's content a RecyclerView, which the cast to rv relies
        // on.
        val builder = ContainerBuilder(requireActivity()) { context -> RecyclerView(context as android.content.Context) }
        val wrapper = builder.buildView(0)

        val toolbar = wrapper.toolbar as ToolbarController
        toolbar.setTitle(ResourceStrings.getString(com.dradenia.gis.t4gis.R.string.choose_theme))

        toolbar.setNavigationAction(
            com.dradenia.gis.t4gis.R.drawable.ic_arrow_complex_left
        ) {
            activity?.onBackPressed()
        }

        loadingSwitcher = wrapper.loadingSwitcher as LoadingSwitcher
        rv = wrapper.content as RecyclerView

        val taskQueue = ServiceHelpers.getMainTaskQueue()
        layers = MapThemes.getStyleableLayers2(taskQueue)

        // With fewer than two layers no list is built and only the empty-state text is shown.
        if (layers.size < 2) {
            loadingSwitcher.showEmpty(StyledText("T:Should not happen", 0))
        } else {
            val list = mutableListOf<ListItemParams>()
            for (tileSourc in layers) {
                // When buildListStyle returns null, no item is added for this layer.
                MapThemes.buildListStyle(tileSourc, StyleScope.STYLE_AND_LAYER)?.let {
                    list.add(it)
                }
                // Each header is inserted just before the item added for its layer: [A] becomes
                // [Header, A], then adding B gives [Header, A, B] and inserting at index 2 gives
                // [Header, A, Header, B].
                val title = if (tileSourc.isCurrentLayer()) {
                    ResourceStrings.getString(com.dradenia.gis.t4gis.R.string.base_map)
                } else {
                    ResourceStrings.getString(com.dradenia.gis.t4gis.R.string.overlay)
                }
                // header is placed in front of the last added item
                list.add(list.size - 1, ListItemParams.createHeader(title))
            }

            // The adapter is created through the lambda over the finished list, so all items and
            // headers must be added before this point.
            val recyclerViewBuilder = RecyclerViewBuilder(this.requireContext()) { RecyclerViewBuilder.createAdapter(it as RecyclerViewBuilder, list, 0, null, 6) }
            recyclerViewBuilder.configureRecyclerView(rv)
            loadingSwitcher.setContentVisible(false)
        }

        return wrapper.root as ViewGroup
    }

    /**
     * Returns fixed analytics parameters naming this screen.
     */
    override fun getContent(): AnalyticsParams {
        return AnalyticsParams(
            12,
            "Visible styleable layers",
            "VisibleStyleableLayersFragment",
            null,
            null
        )
    }
}
