/*
 * Styles the rows of a generic item list in one of four ways, chosen by which constructor built
 * the adapter. Each constructor fixes mode and stores its owner object in source. configureView,
 * configureItem and onItemBound each switch on mode and cast source back to the type that mode
 * expects. Any mode without a branch in a method falls back to the superclass behaviour. In mode
 * 0, source starts null and must be set to a Location from outside before rows show direction and
 * distance.
 */
package app.list

import android.content.Context
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.view.View
import android.view.ViewGroup
import app.colors.ColorPalette
import app.common.ResourceStrings
import app.common.ScreenMetrics
import app.geo.StreamCloser
import app.graphics.DirectionIcon
import app.layers3.LayerMenu
import app.layout.ViewLayouts
import app.listitem.DragSymbolProvider
import app.listitem.ItemListAdapter
import app.listitem.ListItemParams
import app.locus.dispatch.ActionRunner
import androidx.recyclerview.widget.RecyclerView.ViewHolder as BaseViewHolder
import app.recycler.FormSubmitCommand
import app.sheet.AttachmentsPanelBuilder
import spans.appendImageDefault
import textutil.TextChecks as TextHelper
import app.themes.ThemeSelectionFragment
import app.ui.state.DragStartListener
import app.ui4.ViewUtils
import app.util2.AppUtils
import com.dradenia.android.library.androidCore.ui.listTools.ListItemView
import com.dradenia.gis.t4gis.R
import com.dradenia.locus.gis.project.layers.AProjectLayer
import java.util.ArrayList
import locus.api.objects.extra.Location

class ItemAdapter: ItemListAdapter {

    /**
     * Fixed at construction: 0 for the plain constructor, 1 for the attachments panel, 2 for the
     * layer menu, 3 for theme selection; every cast of source relies on this pairing.
     */
    @JvmField
    val mode: Int
    /**
     * Holds the owner object for the current mode; in mode 0 it is expected to be a Location or
     * null, since configureItem casts it with as Location?.
     */
    @JvmField
    var source: Any? = null
    
    /**
     * Leaves source null, so mode 0 rows get no direction text until a Location is assigned.
     */
    constructor(context: Context, list: MutableList<ListItemParams>) : super(context, list) {
        mode = 0
    }

    constructor(b: AttachmentsPanelBuilder, context: Context, list: ArrayList<ListItemParams>) : super(context, list) {
        mode = 1
        source = b
    }

    constructor(f: LayerMenu, context: Context, list: ArrayList<ListItemParams>) : super(context, list) {
        mode = 2
        source = f
    }

    constructor(list: ArrayList<ListItemParams>, d: ThemeSelectionFragment, context: Context) : super(context, list) {
        mode = 3
        source = d
    }

    override fun configureItem(view: ListItemView, item: ListItemParams) {
        when (mode) {
            0 -> {
                // The nullable cast lets a missing location skip the decoration; a source of any
                // other type would throw here.
                val currentLocation = this.source as Location?
                if (StreamCloser.isValid(currentLocation)) {

                    // try find location
                    val loc = AppUtils.getLocationFromItem(item, this.source as Location)
                    // Items whose location cannot be resolved keep their default secondary text.
                    if (loc != null) {
                        val ssb = SpannableStringBuilder()

                        // add angle image
                        val angle = StreamCloser.bearing(this.source as Location, loc)
                        // Bearing and distance both run from the current location to the item; the
                        // icon takes the distance as a Float.
                        val dist = StreamCloser.distance(this.source as Location, loc)
                        ssb.appendImageDefault(DirectionIcon(angle, dist.toFloat()))

                        // add additional info
                        ssb.append("  ")
                        // The subtitle is appended only when it has text, so a row may show just
                        // the arrow and two spaces.
                        val subtitle = ViewUtils.toCharSequenceDefault(item.subtitle)
                        if (TextHelper.hasText(subtitle)) {
                            ssb.append(subtitle)
                        }

                        // set text
                        view.setTextSec(ssb)
                    }
                }
            }

            2 -> {
                // Every item in mode 2 must carry an AProjectLayer tag, or this cast throws.
                val pl = item.tag as AProjectLayer
                // The background is set in both branches because rows are recycled and would
                // otherwise keep an earlier highlight.
                if (pl.isEnabled((this.source as LayerMenu).project)) {
                    view.setBackgroundColor(ColorPalette.highlightBackground)
                } else {
                    view.setBackgroundColor(Color.TRANSPARENT)
                }
            }

            3 -> {
                val d = this.source as ThemeSelectionFragment
                view.setLeftAreaClickable { ActionRunner(2, item, d).invoke() }
            }

            else -> super.configureItem(view, item)
        }
    }

    override fun configureView(view: ListItemView) {
        when (mode) {
            0 -> {
                view.displayMode = 1
                view.setMultiline(true)
            }

            1 -> {
                val b = this.source as AttachmentsPanelBuilder
                // Picks displayMode 1 for every row when any attachment has extra set, so all rows
                // of the panel share one layout.
                if (b.items.firstOrNull { it.extra != null } != null) {
                    view.displayMode = 1
                } else {
                    view.displayMode = 0
                }
                ViewLayouts.setTextMainSingleLineHeight(ResourceStrings.getDimensionPixelSize(R.dimen.component_lists_single_line_height), view)
            }

            // Layer rows get a double start padding instead of the superclass configuration.
            2 -> view.innerPaddingStart = ResourceStrings.getDimensionPixelSize(R.dimen.component_padding_double)
            else -> super.configureView(view)
        }
    }

    override fun onItemBound(command: FormSubmitCommand, holder: BaseViewHolder) {
        when (mode) {
            2 -> {
                // load view
                val pView = holder.itemView as ListItemView

                // set default symbol
                pView.setEdgeSymbol(DragSymbolProvider.instance.getDragDrawable())

                // alter edge layout
                pView.edgeImage.layoutParams = (pView.edgeImage.layoutParams as ViewGroup.MarginLayoutParams).apply {
                    // Forces the edge image to a 24 dp square regardless of the drawable's own
                    // size.
                    width = ScreenMetrics.dpToPixels(24f).toInt()
                    height = ScreenMetrics.dpToPixels(24f).toInt()
                }

                // attach drag listener to the edge image
                val btnEdge = pView.findViewById<View>(R.id.image_view_edge)
                // A touch on the edge image hands this command and holder to DragStartListener;
                // only mode 2 rows get this listener.
                btnEdge.setOnTouchListener(DragStartListener(command, holder))
            }
            else -> super.onItemBound(command, holder)
        }
    }
}
