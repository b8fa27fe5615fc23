package details

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TableLayout
import android.widget.TableRow
import android.widget.TextView
import com.dradenia.android.library.androidCore.ui.views.SubHeader
import titles.TitleBar

/**
 * Detail view of an item: a title, a description, a language section and a table of
 * information, each filled by the subclass.
 */
abstract class DetailSection {

    /**
     * The body of the description under [header], or null when there is none (the header is
     * then hidden).
     */
    abstract fun createDescription(header: SubHeader): View?

    /** Fills the title row [content] (and its [header]). */
    abstract fun fillHeader(header: SubHeader, content: TitleBar)

    /** Fills the language section [content] under [header]. */
    abstract fun fillLanguage(header: SubHeader, content: TableLayout)

    /** Fills the information table [content] under [header]. */
    abstract fun fillInfo(header: SubHeader, content: TableLayout)

    /**
     * Builds the whole detail view: title, description, language and information, in a scroll
     * view.
     */
    fun createView(context: Context): ViewGroup {
        val root = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }

        val titleHeader = SubHeader(context)
        val title = TitleBar(context)
        root.addView(titleHeader)
        root.addView(title)
        fillHeader(titleHeader, title)

        val descriptionHeader = SubHeader(context)
        root.addView(descriptionHeader)
        val description = createDescription(descriptionHeader)
        if (description != null) {
            root.addView(description)
        } else {
            descriptionHeader.visibility = View.GONE
        }

        val languageHeader = SubHeader(context)
        val language = TableLayout(context).apply { isStretchAllColumns = false; setColumnStretchable(1, true) }
        root.addView(languageHeader)
        root.addView(language)
        fillLanguage(languageHeader, language)

        val infoHeader = SubHeader(context)
        val info = TableLayout(context).apply { setColumnShrinkable(1, true); setColumnStretchable(1, true) }
        root.addView(infoHeader)
        root.addView(info)
        fillInfo(infoHeader, info)

        return ScrollView(context).apply { addView(root) }
    }

    /** Same as [createView]. */
    fun inflateDetailView(context: Context): ViewGroup = createView(context)

    /**
     * One row of an information table: the label and the value views.
     */
    class Row(val rowView: TableRow, val labelView: TextView, val valueView: TextView)

    companion object {

        /**
         * Adds the row "[label]: [value]" to [table]. With [hideEmpty], a row whose value is
         * empty stays in the table but is hidden.
         */
        @JvmStatic
        fun addRow(
            context: Context, table: ViewGroup, label: String?, value: CharSequence?,
            hideEmpty: Boolean
        ): Row {
            val labelView = createLabel(context, label)
            val valueView = TextView(context).apply {
                text = value
                setTextIsSelectable(true)
            }
            val row = TableRow(context)
            row.addView(labelView)
            row.addView(valueView)
            if (hideEmpty && TextUtils.isEmpty(value)) {
                row.visibility = View.GONE
            }
            table.addView(row)
            return Row(row, labelView, valueView)
        }

        /**
         * Adds [view] with the label [label] as a row of [table]; [width] is the layout width of
         * the view.
         */
        @JvmStatic
        fun addLabeledView(context: Context, table: ViewGroup, label: String?, view: View, width: Int) {
            val row = TableRow(context)
            row.addView(createLabel(context, label))
            row.addView(view, TableRow.LayoutParams(width, TableRow.LayoutParams.WRAP_CONTENT))
            table.addView(row)
        }

        /** Adds [view] alone to [parent]; [width] is its layout width. */
        @JvmStatic
        fun addView(context: Context, parent: ViewGroup, view: View, width: Int) {
            if (parent is TableLayout) {
                parent.addView(view, TableLayout.LayoutParams(width, TableLayout.LayoutParams.WRAP_CONTENT))
            } else {
                parent.addView(view, ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT))
            }
        }

        private fun createLabel(context: Context, label: String?): TextView {
            val padding = (8 * context.resources.displayMetrics.density).toInt()
            return TextView(context).apply {
                text = label
                setPadding(0, 0, padding, 0)
            }
        }
    }
}
