/*
 * Builds a dialog that lists selected map items, each with a title and an icon. Items backed by
 * DbItemSimple also get their layer's description as subtitle, the layer's icon, and a header row
 * for that layer. selectedItems and adapter must be assigned before the dialog is created.
 * Otherwise createDialog2 returns null and no dialog is built. The prepared rows feed a
 * RecyclerView, which becomes the custom view of a DialogBuilder dialog.
 */
package selecteditems

import app.listitem.ListItemParams
import app.listitem.RecyclerViewBuilder
import android.app.Dialog
import android.os.Bundle
import androidx.recyclerview.widget.RecyclerView
import com.dradenia.gis.t4gis.R
import com.dradenia.locus.gis.data.DbItemSimple
import com.dradenia.locus.gis.project.Project
import com.dradenia.locus.gis.project.layers.AProjectLayer
import com.dradenia.locus.gis.project.layers.LayerDb
import app.dialog.BaseDialogFragment
import app.dialog.DialogBuilder
import app.ui4.AnalyticsParams
import geometry.ScreenPoint
import app.geo2.getIcon
import app.geometry.validation.GeometryValidator
import q50.ViewUtils
import app.map.points.LabelTarget
import app.project2.ProjectsManager
import java.util.ArrayList

class SelectedItemsFragment : BaseDialogFragment() {

    /** Used library RecyclerView for manage items in a list. */
    private lateinit var rv: RecyclerView

    /**
     * Only checked for null before the dialog is built.
     */
    @JvmField
    var adapter: GeometryValidator? = null

    @JvmField var listState = ScreenPoint(0)

    // data
    @JvmField
    var selectedItems: ArrayList<LabelTarget>? = null
    /**
     * Holds header rows and item rows in display order; it is cleared and rebuilt on each dialog
     * creation.
     */
    private val itemRows = ArrayList<Any>()

    override fun createDialog2(savedInstanceState: Bundle?): Dialog? {
        if (selectedItems == null || adapter == null) {
            return null
        }

        // prepare list rows
        itemRows.clear()
        // A header is added only when a simple item's layer title differs from the previous simple
        // item's. Items from layers A, A, B, A therefore produce headers A, B, A.
        var lastTitle = ""
        for (index in selectedItems!!.indices) {
            val geoData = selectedItems!![index].geoData
            val isSimple = geoData is DbItemSimple
            var listItem: ListItemParams
            if (isSimple) {
                val dbItem = geoData as DbItemSimple
                // The item's position in selectedItems becomes the row's id.
                listItem = ListItemParams(index)
                // set basic params
                listItem.title = dbItem.name
                listItem.subtitle = dbItem.description
                // define extra
                val project = ProjectsManager.getLastActiveProject()
                // The layer is looked up in the last active project. A missing layer or one that
                // is not a LayerDb makes the !! or the cast throw.
                val layer: AProjectLayer? = Project.findLayerById(dbItem.layerId, project.layers)
                var extra: Any? = (layer!! as LayerDb).generateLayerIcon()
                // This drawable is used when the layer produces no icon.
                if (extra == null) {
                    extra = R.drawable.ic_exclamation_circle
                }
                listItem.extra = extra
            } else {
                listItem = ListItemParams(index)
                // set basic params
                listItem.title = geoData.name
                // Non-simple items get no subtitle and no header, and they leave lastTitle
                // unchanged.
                listItem.extra = geoData.getIcon(0)
            }

            // store data reference
            listItem.tag = geoData

            // add title
            if (isSimple) {
                // The layer is looked up a second time for its title. The header row is added
                // before the item itself.
                val project = ProjectsManager.getLastActiveProject()
                val title = Project.findLayerById(
                    (geoData as DbItemSimple).layerId,
                    project.layers
                )!!.title
                if (title != lastTitle) {
                    itemRows.add(ListItemParams.createHeader(title))
                    lastTitle = title
                }
            }

            // add content
            itemRows.add(listItem)
        }

        // list showing the prepared rows
        rv = RecyclerViewBuilder(requireContext()) {
            // The adapter reads from itemRows, so the rows must be complete before the view is
            // built.
            RecyclerViewBuilder.createAdapter(it as RecyclerViewBuilder, itemRows, 0, null, 6)
        }.createRecyclerView()

        val dialogBuilder = DialogBuilder(requireActivity(), true)
        dialogBuilder.setTitle(R.string.selected_features, R.drawable.ic_visibility)
        dialogBuilder.customView = rv
        dialogBuilder.wrapContent = true
        // wrapContent sizes the dialog to the list, with the RecyclerView as its custom body.
        return dialogBuilder.build(dialogBuilder.size)
    }

    override fun getContent(): AnalyticsParams {
        // A new instance is created on each call.
        return AnalyticsParams(12, "Selected items", "SelectedItemsFragment", null, null)
    }

}
