/*
 * Builds the store home screen from act.viewModel.storeScreenState and places everything in a
 * ListFooterViewHolder kept in contentFactory. The screen has a horizontally scrolling section of
 * all items, a "recommended" subheader, and a list of the selected items. When no state exists,
 * the fragment logs an error, finishes the activity and returns no view. reloadContent refreshes
 * the activity first, then tells the holder that new data arrived.
 */
package app.store3

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.common.ResourceStrings
import app.store.ui.StoreItemAdapter
import app.store.ui.StoreSection
import app.store.ui.StoreLayout
import app.ui4.AnalyticsParams
import com.dradenia.android.library.androidCore.ui.views.SubHeader
import com.dradenia.gis.t4gis.R
import com.dradenia.kmp.logger.LogCategory
import com.dradenia.kmp.logger.Logger
import com.dradenia.kmp.logger.LoggerDefault

/**
 * A fragment to display content of the store.
 *
 */
class StoreMainFragment : StoreBaseFragment() {

    /**
     * Assigned only in onCreateView, after the state check passes. reloadContent relies on it, so
     * it must not run before a successful onCreateView.
     */
    private lateinit var contentFactory: ListFooterViewHolder

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // get current state
        val activitiesView = act.viewModel.storeScreenState
        if (activitiesView == null) {
            val category = LogCategory.DEFAULT
            // The error is written only when the category's minimum priority value is 6 or lower.
            if (category.minPriority.value <= 6) {
                (Logger.logger ?: LoggerDefault).logError(
                    Logger.createTag(category, null),
                    "onCreateView(), not existing base view",
                    null
                )
            }
            // Finishing and returning null leaves contentFactory unassigned.
            act.finish()
            return null
        }

        // handle content
        val listContent = ListFooterViewHolder(this, inflater, container, activitiesView)
        this.contentFactory = listContent

        // A grid with span count 1 and HORIZONTAL orientation gives a single scrolling row. Each
        // box uses the BOX_SMALL layout with a fixed pixel width taken from a dimension resource.
        listContent.addSection(StoreSection("").apply {
            items = activitiesView.allItems
            layoutManager = GridLayoutManager(act, 1, RecyclerView.HORIZONTAL, false)
            itemLayout = StoreLayout.BOX_SMALL
            itemWidth = ResourceStrings.getDimensionPixelSize(R.dimen.store_horizontal_item_width)
        })

        // add recommended section
        val title = ResourceStrings.getString(R.string.store_content_recommended)
        // controller and headerLayout are cast to LayoutInflater and ViewGroup. The header is
        // inflated with attachToRoot false, so it takes its layout params from headerLayout, and
        // it is then added exactly once by addView.
        val header = (contentFactory.controller as LayoutInflater).inflate(R.layout.styled_subheader_primary, contentFactory.headerLayout as ViewGroup, false)
        (contentFactory.headerLayout as ViewGroup).addView(header)
        (header as SubHeader).setText(title)

        // add items list
        contentFactory.setStoreAdapter(StoreItemAdapter(act, activitiesView.selectedItems, StoreLayout.LIST))

        // The holder's root, cast to View, becomes the fragment view.
        return contentFactory.locationManagerOrRoot as View
    }

    /**
     * The activity refresh in super runs before the holder is told about the new data.
     */
    override fun reloadContent() {
        super.reloadContent()
        contentFactory.onNewDataLoaded2()
    }

    override fun getAnalyticsParams(): AnalyticsParams {
        return AnalyticsParams("Store main", "StoreFragmentMain")
    }

}
