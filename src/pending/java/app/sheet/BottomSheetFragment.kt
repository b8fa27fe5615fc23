/*
 * Bottom sheet whose content is the popup-menu layout: a title item plus a RecyclerView set up by
 * RecyclerViewBuilder with an ActionHandler bound to this fragment. When sheetState is null, it
 * calls bottomSheetHelper and shows an empty placeholder View instead.
 */
package app.sheet

import app.listitem.RecyclerViewBuilder
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.callback.ActionHandler
import app.ui4.AnalyticsParams
import app.view.ViewUtils
import bottomsheet.BottomSheetFragment as BaseBottomSheetFragment
import com.dradenia.gis.t4gis.R

class BottomSheetFragment : BaseBottomSheetFragment() {

    /**
     * Must be set before the content view is created, or the placeholder path is taken.
     */
    var sheetState: AttachmentsPanelBuilder? = null

    override fun createContentView(inflater: LayoutInflater, savedInstanceState: Bundle?): View {
        if (sheetState == null) {
            bottomSheetHelper()
            return View(inflater.context)
        }
        val view = inflater.inflate(R.layout.popup_menu_bottom_sheet, null)
        val titleView = view.findViewById<View>(R.id.liv_title)
        // Passing null fills the title row with no item.
        ViewUtils.setItem(titleView, null)
        val builder = RecyclerViewBuilder(requireContext(), ActionHandler(this, 15))
        val recyclerView = view.findViewById<View>(R.id.recycler_view_items)
        builder.configureRecyclerView(recyclerView as RecyclerView)
        return view
    }

    /**
     * No analytics parameters are supplied for this sheet.
     */
    override fun getContent(): AnalyticsParams? = null

}
