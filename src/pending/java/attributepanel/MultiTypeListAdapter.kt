/*
 * Binds list rows of several kinds, and the mode fixed at construction picks the kind for the
 * whole adapter. configureView shapes each row view by mode: extra start padding for mode 3, and
 * for mode 1 a multiline layout with an inflated bottom extra. Any other mode gets the superclass
 * setup. configureItem then casts each item's tag by the same mode: LayerDb layers (0), services
 * with availability, rating and tag icons (1), CrsEntity path items (2), and project layers
 * otherwise. Binding in mode 1 depends on configureView having attached the bottom extra.
 */
package attributepanel

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.widget.AbsListView
import android.widget.ImageView
import android.widget.TextView
import app.colors.BitmapUtils
import app.colors.ButtonStyle
import app.colors.ColorPalette
import app.colors.IconBuilder
import app.common.ResourceStrings
import app.crs3.CrsEntity
import app.listitem.ClickDispatcher
import app.listitem.ItemListAdapter
import app.listitem.ListItemParams
import app.ui4.ViewUtils
import app.util5.AppHelper
import views.ViewUtils as VisibilityHelper
import com.dradenia.android.library.androidCore.ui.listTools.ListItemView
import com.dradenia.gis.t4gis.R
import com.dradenia.locus.gis.project.layers.AProjectLayer
import com.dradenia.locus.gis.project.layers.LayerDb
import com.nex3z.flowlayout.FlowLayout
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import search2.ServiceEntity2
import search2.StatusColor
import tasks.loadIcon
import java.security.InvalidParameterException

/**
 * List adapter that supports multiple item types.
 */
class MultiTypeListAdapter : ItemListAdapter {

    /**
     * Read by both configureView and configureItem, and it cannot change after construction, so
     * one adapter never mixes row kinds.
     */
    val mode: Int

    /**
     * Constructor.
     * @param context source context.
     * @param items list of initial items.
     */
    constructor(context: Context, items: List<ListItemParams>, mode: Int) : super(context, items) {
        this.mode = mode
    }

    override fun configureView(v: com.dradenia.android.library.androidCore.ui.listTools.ListItemView) {
        when (mode) {
            3 -> {
                // Mode 3 only adds padding and skips the superclass setup entirely.
                v.innerPaddingStart =
                        ResourceStrings.getDimensionPixelSize(R.dimen.component_padding_double)
            }
            1 -> {
                // change display mode
                v.displayMode = 1
                // Secondary text may wrap to at most four lines.
                v.setMultiline(true, multiSecMaxLines = 4)

                // inflate extra layout
                val extraLayout = LayoutInflater.from(v.context).inflate(R.layout.wsl_adapter_service_extra, v.extraFrame, false)
                // configureItem later fetches this bottom extra with a non-null assertion, so mode
                // 1 binding throws without it.
                v.setBottomExtra(extraLayout)
            }
            else -> {
                // Modes 0, 2 and any other value keep the superclass row configuration.
                super.configureView(v)
            }
        }
    }

    /**
     * Each branch casts the item's tag to the type its mode expects. A hard cast throws
     * ClassCastException on a mismatched tag. Mode 0 uses a safe cast instead and leaves the row
     * untouched when the tag is not a LayerDb.
     */
    override fun configureItem(v: com.dradenia.android.library.androidCore.ui.listTools.ListItemView, i: ListItemParams) {
        when (mode) {
        // layer
            0 ->  {
                (i.tag as? LayerDb)?.apply  {

                    // set up icon
                    v.setIcon(generateLayerIcon() ?: R.drawable.ic_exclamation_circle)
                }
            }
        // service item
            1 -> {
                val service = i.tag as ServiceEntity2

                // get rating information
                val ratingCount = service.ratedCount
                // A service with no ratings hides the whole rating row below.
                val isRated: Boolean = ratingCount > 0

                // get extra layout
                val extra = v.getBottomExtra()!!

                // set up availability indication
                val availabilityColor = when (service.longTermStatus) {
                    StatusColor.RED -> ColorPalette.disabled
                    StatusColor.ORANGE -> ColorPalette.warning
                    StatusColor.GREEN -> ColorPalette.success
                }
                // The availability icon is the info drawable, tinted with the status colour chosen
                // above and drawn in the status button style.
                val availabilityIcon = IconBuilder()
                availabilityIcon.iconRes = R.drawable.ic_info
                availabilityIcon.tint = availabilityColor
                availabilityIcon.style = ButtonStyle.STATUS
                val availabilityView = extra.findViewById<View>(R.id.image_view_availability)
                // A layout without the availability view skips this step. A view of another type
                // under that id is rejected with InvalidParameterException.
                if (availabilityView != null) {
                    if (availabilityView !is ImageView) {
                        throw InvalidParameterException("View $availabilityView not supported")
                    }
                    availabilityIcon.applyTo(availabilityView)
                }

                // set up rating information
                run {
                    // title
                    val tvTitle = extra.findViewById<TextView>(R.id.text_view_rating)
                    // rating icon
                    val ivRatingPoints = extra.findViewById<ImageView>(R.id.image_view_rating)
                    // rating count
                    val tvRatingCount = extra.findViewById<TextView>(R.id.text_view_rating_count)

                    // setup icon according to rating count
                    if (isRated) {
                        // display rating of 0-5 points
                        val points = (service.rating.toFloat() * 2.0f + 0.49f).toInt() * 5

                        // The rating is doubled, raised by 0.49, truncated and multiplied by 5,
                        // giving steps of 5 on a 0 to 50 scale. For example, a rating of 3.7 gives
                        // 7.4 + 0.49 = 7.89, which truncates to 7, times 5 is 35, so var_stars_35
                        // is shown. A rating of 5.0 gives 50. Any result without its own branch
                        // uses the unknown drawable.
                        val tid = when(points) {
                            50 -> R.drawable.var_stars_50
                            45 -> R.drawable.var_stars_45
                            40 -> R.drawable.var_stars_40
                            35 -> R.drawable.var_stars_35
                            30 -> R.drawable.var_stars_30
                            25 -> R.drawable.var_stars_25
                            20 -> R.drawable.var_stars_20
                            15 -> R.drawable.var_stars_15
                            10 -> R.drawable.var_stars_10
                            0 -> R.drawable.var_stars_00
                            else -> R.drawable.var_stars_unknown
                        }
                        ivRatingPoints.setImageResource(tid)

                        // display rating count
                        tvRatingCount.text = "($ratingCount)"
                    }

                    // set visibility of all views
                    VisibilityHelper.setVisible(tvTitle, isRated, null)
                    // Visibility is applied in both outcomes, so the title, stars and count appear
                    // or disappear together.
                    VisibilityHelper.setVisible(ivRatingPoints, isRated, null)
                    VisibilityHelper.setVisible(tvRatingCount, isRated, null)
                }

                // set up service tags
                run {
                    // title
                    val tvTitle = extra.findViewById<TextView>(R.id.text_view_tags)
                    // layout with tag icons
                    val flowLayout = extra.findViewById<FlowLayout>(R.id.chip_group_tags)

                    // get tags
                    val tags = service.tags
                    // With no tags, the title and the icon layout are both hidden and no icons are
                    // loaded.
                    if (tags.size == 0) {
                        // hide views
                        VisibilityHelper.hide(tvTitle, null)
                        VisibilityHelper.hide(flowLayout, null)

                    } else {
                        // clear view
                        ViewUtils.unbindViews2(flowLayout, false)

                        // add all icons
                        for (tag in tags) {
                            // The flow layout was emptied just above, so icons are appended fresh.
                            // Each load runs on the IO dispatcher, but runBlocking holds the
                            // calling thread until it returns. Tags whose icon comes back null are
                            // skipped.
                            val bd: Drawable? = runBlocking(Dispatchers.IO) { tag.loadIcon() }
                            if (bd != null) {
                                // add icon to layout
                                val iconView = ImageView(flowLayout.context)
                                // Every icon is a square of the medium bitmap size with one pixel
                                // of padding on each side.
                                val size = BitmapUtils.mediumSize
                                iconView.layoutParams = AbsListView.LayoutParams(size, size)
                                iconView.setPadding(1, 1, 1, 1)
                                iconView.setImageDrawable(bd)
                                flowLayout.addView(iconView)
                            }
                        }

                        // set on click listener
                        flowLayout.setOnClickListener(ClickDispatcher(2, tvTitle, tags))

                        // change visibility of all views
                        VisibilityHelper.show(tvTitle, null)
                        VisibilityHelper.show(flowLayout, null)
                    }
                }
            }
        // path item
            2 -> {
                // cast current item
                val crs = i.tag as CrsEntity
                // Binding of path rows is left entirely to AppHelper.
                AppHelper.bindPathItem(crs, v)
            }
        // generic project layer
            else -> {
                // Only LayerDb layers get an icon here, falling back to the exclamation drawable
                // when none can be generated.
                val layer = i.tag as AProjectLayer
                if (layer is LayerDb) {
                    // set up icon
                    v.setIcon(layer.generateLayerIcon() ?: R.drawable.ic_exclamation_circle)
                }
            }
        }
    }

    /**
     * @return list of all items in this adapter.
     */
    val items: ArrayList<ListItemParams>
        get() {
            // prepare result
            val list = ArrayList<ListItemParams>()

            // iterate over all items
            val count = itemCount
            // Each index is looked up with getItem(i, true), and null results are dropped.
            for (i in 0..count) {
                val lip = getItem(i, true) as ListItemParams?
                if (lip != null) {
                    list.add(lip)
                }
            }

            // A new list is built on every access, so adding entries to it or removing them does
            // not change the adapter's items.
            return list
        }
}
