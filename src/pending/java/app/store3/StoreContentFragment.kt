/*
 * Builds the store content screen for the screen state named by the "viewId" fragment argument,
 * and sets up the map button when content reloads. onCreateView creates a SearchHeaderViewHolder
 * first, because every later step adds headers, sections, adapters or empty states through it. The
 * fragment returns that holder's root view. The screen state comes from the activity's view model
 * and is kept in storeView. If the state is null, or is the very instance already kept, nothing is
 * built. Otherwise the fragment picks a filter header, region and product sections, a
 * selected-items list or an empty-state message from the state's contents.
 */
package app.store3

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.common.ResourceStrings
import app.colors.IconBuilder
import app.colors.IconStyle
import app.collections2.openStoreMapPreview
import app.labels.LabelViewUtils
import app.listitem.ClickDispatcher
import app.listitem.ItemListAdapter
import app.listitem.ListItemParams
import app.store.ui.LabelSelection
import app.store.ui.StoreFilterDialog
import app.store.ui.StoreItemAdapter
import app.store.ui.StoreLayout
import app.store.ui.StoreScreenState
import app.store.ui.StoreSection
import app.ui4.AnalyticsParams
import app.ui7.StyledText
import views.ViewUtils
import com.dradenia.android.library.androidCore.ui.containers.labelView.LabelViewLayout
import com.dradenia.android.library.androidCore.ui.views.SubHeader
import com.dradenia.gis.t4gis.R
import com.dradenia.kmp.logger.LogCategory
import com.dradenia.kmp.logger.Logger
import com.dradenia.kmp.logger.LoggerDefault
import com.dradenia.locus.api.v2.server.data.StoreDataLabel
import com.google.android.material.floatingactionbutton.FloatingActionButton

class StoreContentFragment : StoreBaseFragment() {

    /**
     * Set in onCreateView. Because the property is lateinit, reading it earlier, for example from
     * reloadContent, throws.
     */
    lateinit var contentFactory: SearchHeaderViewHolder
    /**
     * Holds the screen state currently shown. onCreateView compares it by identity to skip
     * rebuilding when the view model hands back the same object.
     */
    @JvmField
    var storeView: StoreScreenState? = null
    /**
     * Becomes the empty string when the arguments carry no "viewId", and is passed to the view
     * model as is.
     */
    var viewId: String = ""

    /**
     * Fixed analytics descriptor for this screen, the same for every viewId.
     */
    public override fun getContent(): AnalyticsParams
        = AnalyticsParams(12, "Store content",
                "StoreFragmentContent", null, null)

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?, savedInstanceState: Bundle?): View {
        // get viewId information from arguments
        viewId = arguments?.getString("viewId") ?: ""

        // init constants
        val style = StoreLayout.BOX_SMALL
        // The small box style is used for items in horizontal sections, while LIST is used for
        // adapters set directly on the content factory.
        val layout = StoreLayout.LIST

        // init content factory
        contentFactory = SearchHeaderViewHolder(this, inflater, parent)

        // update store associated with
        val newScreenState = storeActivity.viewModel.getScreenState(viewId)
        val oldScreenState = storeView
        // This is an identity check (===), so an equal but distinct state object is still rebuilt.
        // On the first call storeView is null and this branch is never taken.
        if (oldScreenState != null && oldScreenState === newScreenState) {
            val category = LogCategory.DEFAULT
            if (category.minPriority.value <= 3) {
                (Logger.logger ?: LoggerDefault).logDebug(Logger.buildTag(category, null), "setLayout(), nothing to refresh")
            }
        } else if (newScreenState == null) {
            val category = LogCategory.DEFAULT
            if (category.minPriority.value <= 3) {
                (Logger.logger ?: LoggerDefault).logDebug(Logger.buildTag(category, null), "setLayout(), unable to load store view content")
            }
        } else {
            storeView = newScreenState

            // location selector
            val labelSelection = storeView!!.labelSelection
            // The filter header, with its summary and filter button, appears only when the state
            // carries a label selection.
            if (labelSelection != null) {
                // inflate view
                val v = (contentFactory.controller as LayoutInflater).inflate(R.layout.store_screen_content_filter, contentFactory.headerLayout as ViewGroup, false)
                (contentFactory.headerLayout as ViewGroup).addView(v)

                // prepare view for active labels
                val tvLocationText = v.findViewById<LabelViewLayout>(R.id.label_view_layout_filter)
                tvLocationText.setNoLabelsText(ResourceStrings.getString(R.string.store_filter_not_set))

                // fill location list
                val filterPriority = intArrayOf(1, 2)
                // The summary lists only the active labels in categories 1 and 2. The layout shows
                // the "not set" text when none of them remain.
                LabelViewUtils.populateLabelViews(tvLocationText, LabelSelection.filterByCategories(labelSelection.activeLabels, *filterPriority))

                // filter button
                val imageFilter = v.findViewById<ImageButton>(R.id.image_view_filter)
                IconBuilder().apply {
                    iconRes = R.drawable.ic_filter
                }.applyTo(imageFilter)

                // The lambda captures the state present at build time, so the dialog edits that
                // object even if storeView is replaced later.
                val screenState = storeView!!
                imageFilter.setOnClickListener {
                    // let user change the active filter
                    StoreFilterDialog(storeActivity, screenState, labelSelection).show()
                }
                ViewUtils.show(imageFilter, null)
            }

            // get labels of selected categories
            val labelTypes = intArrayOf(
                    3
            )
            // Products are the state's map items with category code 3. They are then copied into a
            // fresh ArrayList that the sections and adapters receive.
            val startupLabels = ArrayList<StoreDataLabel>()
            val mapItems = storeView!!.mapItems
                    .filter { it.categoryCode in labelTypes }
            startupLabels += mapItems
            val labels = ArrayList(startupLabels)

            // analyze which section to show
            if (storeView!!
                            .hasMore) {
                // With hasMore set, at most one adapter is installed: search items win over
                // labels. If both lists are empty, nothing is added and no empty state is shown.
                if (storeView!!.searchItems.isNotEmpty()) {
                    val adapter = StoreItemAdapter(storeActivity,
                            storeView!!.searchItems, layout)
                    contentFactory.setStoreAdapter(adapter)
                } else if (labels.isNotEmpty()) {
                    val adapter = StoreItemAdapter(storeActivity,
                            labels, layout)
                    contentFactory.setStoreAdapter(adapter)
                }
            } else {
                // regions
                if (storeView!!.searchItems
                                .isNotEmpty()) {
                    val section = StoreSection(
                            ResourceStrings.getString(R.string.store_regions))
                    section.items = storeView!!.searchItems

                    // check if we should use different layout manager
                    var regionLevel = Int.MAX_VALUE
                    storeView!!
                            .searchItems
                            .filter { it.regionLevel < regionLevel }
                            .forEach { regionLevel = it.regionLevel }
                    // A region level of at most 1 with no location labels selected gives a
                    // two-column vertical grid of big boxes. Any other case gives a single-row
                    // horizontal strip.
                    if (regionLevel <= 1
                            && storeView!!.locationFilter.labelIds
                                    .isEmpty()) {
                        section.layoutManager = GridLayoutManager(
                                storeActivity, 2, GridLayoutManager.VERTICAL, false)
                        section.itemLayout = StoreLayout.BOX_BIG
                    } else {
                        // setup horizontal list
                        section.layoutManager = GridLayoutManager(
                                storeActivity, 1, GridLayoutManager.HORIZONTAL, false)
                        section.itemWidth = ResourceStrings.getDimensionPixelSize(R.dimen.store_horizontal_item_width)

                        // add button to show all items
                        if (storeView!!
                                        .searchItems.size > 3) {
                            // A "show all" action is added only for more than three items, so four
                            // regions get it and three do not. The dispatcher gets code 7 together
                            // with the whole screen state.
                            section.clickListener = ClickDispatcher(
                                    7, this, storeView!!)
                        }
                        section.itemLayout = style
                    }

                    // add section
                    contentFactory.addSection(section)
                }

                // products
                run {
                    // check that we don't show only one product that we just requested
                    if (labels.size == 1
                            && storeView!!.locationFilter.labelIds
                                    .contains(labels[0].labelId)) {
                        // This runs when the only product's labelId is already in the location
                        // filter. return@run leaves just the products block, so the selected-items
                        // list and the empty-state check below still run.
                        val category = LogCategory.DEFAULT
                        if (category.minPriority.value <= 3) {
                            (Logger.logger ?: LoggerDefault).logDebug(Logger.buildTag(category, null),
                                    "onCreateView(), single productItem already requested")
                        }

                        // cancel showing items
                        return@run
                    }

                    if (labels.isNotEmpty()) {
                        // prepare section
                        val section = StoreSection(
                                ResourceStrings.getString(R.string.store_products))
                        section.items = labels
                        section.layoutManager = GridLayoutManager(
                                storeActivity, 1, GridLayoutManager.HORIZONTAL, false)
                        section.itemWidth = ResourceStrings.getDimensionPixelSize(R.dimen.store_horizontal_item_width)

                        // add button to show all items
                        if (labels.size > 3) {
                            // Uses the same more-than-three threshold as the regions, but
                            // dispatches code 8 with the product list instead of the screen state.
                            section.clickListener = ClickDispatcher(
                                    8, this, labels)
                        }
                        section.itemLayout = style

                        // add section
                        contentFactory.addSection(section)
                    }
                }
                // In this branch, sections and the selected-items adapter can appear together. A
                // subheader is added to the header layout before the adapter is set.
                if (storeView!!.selectedItems.isNotEmpty()) {
                    // label, we need normal text view because of contrast
                    run {
                        val label = ResourceStrings.getString(R.string.store_items)
                        val v = (contentFactory.controller as LayoutInflater).inflate(
                                R.layout.styled_subheader_primary, contentFactory.headerLayout as ViewGroup, false)
                        (contentFactory.headerLayout as ViewGroup).addView(v)
                        // The inflated root must be a SubHeader; the cast throws otherwise.
                        val tv = v as SubHeader
                        tv.setText(label)
                    }

                    // action
                    val adapter = StoreItemAdapter(storeActivity,
                            storeView!!.selectedItems, layout)
                    contentFactory.setStoreAdapter(adapter)
                }

                // show info if no items
                if (storeView!!.searchItems.isEmpty()
                        && labels.isEmpty()
                        && storeView!!.selectedItems.isEmpty()) {
                    // check filters
                    val isFilterEmpty = ArrayList(storeView!!
                            .labelSelection!!.activeLabels).isEmpty()
                    // With no active labels there is simply no data, so only a message is shown.
                    // Otherwise the filter is hiding everything, and a description suggests
                    // changing the criteria.
                    if (isFilterEmpty) {
                        // no filter is set, so there is simply nothing to show
                        val message = StyledText(R.string.no_data_in_list)
                        contentFactory.showEmptyState(message, null)
                    } else {
                        // current filter hides all items
                        val message = StyledText(R.string.filter_no_results)
                        val description = StyledText(R.string.filter_change_criteria)
                        contentFactory.showEmptyState(message, description)
                    }
                }
            }
        }
        // This is returned on every path, so a repeated or missing state still yields the holder's
        // root view even though nothing was added.
        return contentFactory.locationManagerOrRoot as View
    }

    public override fun reloadContent() {
        // The base reload runs first, then the content factory is told that new data arrived, and
        // only then is the FAB styled and wired.
        super.reloadContent()

        // setup FAB button
        contentFactory.onNewDataLoaded2()
        val fabButton = storeActivity.fabQuickButton
        IconBuilder().apply {
            iconRes = R.drawable.ic_map
            style = IconStyle.FAB
        }.applyTo(fabButton)
        // The listener reads storeView when clicked, not when set. It previews only the selected
        // items with non-empty geometry of whatever state is current at that moment.
        fabButton.setOnClickListener {
            // show items with geometry on the map
            val previewItems = storeView?.selectedItems?.filter { it.geom.isNotEmpty() }
            // This test covers both a null state and a state with no geometry-bearing items; in
            // either case no preview opens.
            if (!previewItems.isNullOrEmpty()) {
                openStoreMapPreview(storeActivity,
                        ResourceStrings.getString(R.string.store_item_coverage), previewItems)
            }
        }

        // button is visible only if any item has geometry
        if (storeView?.selectedItems
                        ?.any { it.geom.isNotEmpty() } == true) {
            // Visibility uses the same geometry test as the click handler, so at reload time the
            // button shows only when a click would have items to preview.
            ViewUtils.show(fabButton, null)
        } else {
            ViewUtils.hide(fabButton, null)
        }
    }

    companion object {

        /**
         * Update visibility of items of category 1. If any of them is highlighted,
         * only highlighted items of this category stay visible.
         */
        @JvmStatic
        fun updateCategoryVisibility(view: RecyclerView, items: ArrayList<ListItemParams>) {
            // check if any item of the category is highlighted
            var hasHighlighted = false
            // Entries whose hasNoId() is true are skipped in both passes, so their tag is never
            // cast to StoreDataLabel.
            for (i in items.indices) {
                val item = items[i]
                if (!item.hasNoId()) {
                    // If an entry with an id has a tag of another type, this cast throws
                    // ClassCastException.
                    val label = item.tag as StoreDataLabel
                    if (label.categoryCode == 1 && items[i].highlighted) {
                        hasHighlighted = true
                    }
                }
            }

            // show items depending on highlighted flag
            for (i in items.indices) {
                val item = items[i]
                if (!item.hasNoId()) {
                    val label = item.tag as StoreDataLabel
                    if (label.categoryCode == 1) {
                        // Example: items A and B in category 1 with only B highlighted make
                        // hasHighlighted true, so A is hidden and B stays visible. With neither
                        // highlighted, both become visible. Items of other categories are never
                        // touched.
                        val visible = items[i].highlighted || !hasHighlighted
                        // Only entries whose visibility actually changes are updated. Each one's
                        // index in items is used as the adapter position to notify.
                        if (item.visible != visible) {
                            item.visible = visible

                            // update UI item
                            val adapter = view.adapter as ItemListAdapter
                            adapter.notifyItemChanged(i)
                        }
                    }
                }
            }
        }
    }
}
