package app.mapdetail

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TableLayout
import android.widget.TextView
import com.dradenia.android.library.androidCore.ui.views.SubHeader
import com.dradenia.gis.t4gis.R
import details.DetailSection

/**
 * Detail view of a map or a download item: a header with the map's image and title, a
 * description, an optional extra view and up to three tables of information, each filled by the
 * subclass.
 */
abstract class MapDetailTable {

    /** The description under [view], or null when there is none (the header is then hidden). */
    abstract fun createDescriptionView(view: SubHeader): View?

    /** A view shown under the description, or null for none. */
    open fun createExtraView(): View? = null

    /** Fills the header: its sub header [view] and the image/title [holder]. */
    abstract fun bindHeader(view: SubHeader, holder: DetailHeaderHolder)

    /** Fills the first table [container] under [view]. */
    abstract fun bindFirstSection(view: SubHeader, container: TableLayout)

    /** Fills the second table [container] under [view]. */
    abstract fun bindSecondSection(view: SubHeader, container: TableLayout)

    /** Fills the third table [container] under [view]; by default the section is hidden. */
    open fun hideSection(view: SubHeader, container: TableLayout) {
        view.visibility = View.GONE
        container.visibility = View.GONE
    }

    /** Builds the whole detail view in a scroll view. */
    fun inflateDetailView(context: Context): ViewGroup {
        val root = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }

        // header: image with the title under it
        val headerView = SubHeader(context)
        val header = RelativeLayout(context)
        val image = ImageView(context).apply { id = R.id.image_view_main }
        val title = TextView(context).apply { id = R.id.text_view_title }
        header.addView(image, RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT
        ).apply { addRule(RelativeLayout.CENTER_HORIZONTAL) })
        header.addView(title, RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT
        ).apply { addRule(RelativeLayout.BELOW, R.id.image_view_main) })
        root.addView(headerView)
        root.addView(header)
        bindHeader(headerView, DetailHeaderHolder(header))

        // description
        val descriptionView = SubHeader(context)
        root.addView(descriptionView)
        val description = createDescriptionView(descriptionView)
        if (description != null) {
            root.addView(description)
        } else {
            descriptionView.visibility = View.GONE
        }
        createExtraView()?.let { root.addView(it) }

        // tables
        addSection(context, root) { view, table -> bindFirstSection(view, table) }
        addSection(context, root) { view, table -> bindSecondSection(view, table) }
        addSection(context, root) { view, table -> hideSection(view, table) }

        return ScrollView(context).apply { addView(root) }
    }

    private fun addSection(context: Context, root: ViewGroup, fill: (SubHeader, TableLayout) -> Unit) {
        val view = SubHeader(context)
        val table = TableLayout(context).apply { setColumnShrinkable(1, true); setColumnStretchable(1, true) }
        root.addView(view)
        root.addView(table)
        fill(view, table)
    }

    companion object {

        /**
         * Adds the row "[label]: [value]" to [container]. With [hideEmpty], a row whose value is
         * empty is hidden.
         */
        @JvmStatic
        fun addLabeledRow(
            context: Context?, container: ViewGroup?, label: String?, value: CharSequence?,
            hideEmpty: Boolean
        ) {
            val table = container ?: return
            DetailSection.addRow(context ?: table.context, table, label, value, hideEmpty)
        }

        /** Adds [view] with the label [label] as a row of [container]; [width] is its width. */
        @JvmStatic
        fun addLabeledView(context: Context?, container: ViewGroup?, label: String?, view: View, width: Int) {
            val table = container ?: return
            DetailSection.addLabeledView(context ?: table.context, table, label, view, width)
        }

        /** Adds a thin line between the rows of [container]. */
        @JvmStatic
        fun addDivider(context: Context?, container: ViewGroup?) {
            val table = container ?: return
            val ctx = context ?: table.context
            val line = View(ctx).apply { setBackgroundColor(Color.argb(31, 0, 0, 0)) }
            val height = maxOf(1, ctx.resources.displayMetrics.density.toInt())
            table.addView(line, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height))
        }
    }
}
