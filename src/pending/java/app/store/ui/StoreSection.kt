package app.store.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dradenia.locus.api.v2.server.data.AStoreData

/**
 * One section of the store screen: a header row with [title] and an optional "more" button
 * ([clickListener]), followed by its own list of [items] laid out by [layoutManager].
 *
 * @property title text of the section header; an empty title with no click listener shows no
 * header row at all
 */
class StoreSection(val title: String) {

    /** Items shown in the section's list. */
    var items: List<AStoreData> = emptyList()

    /** Layout manager of the section's list (a horizontal row or a grid). */
    var layoutManager: RecyclerView.LayoutManager? = null

    /** Layout of each item of the section. */
    var itemLayout: StoreLayout = StoreLayout.LIST

    /** Width of each item in pixels; -1 keeps the width of the item layout. */
    var itemWidth: Int = -1

    /** Action of the header's "more" button; null hides the button. */
    var clickListener: View.OnClickListener? = null
}
