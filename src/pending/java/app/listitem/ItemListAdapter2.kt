/*
 * Feeds a list of ListItemParams to spinner or dropdown widgets, drawing ordinary rows as
 * ListItemView and rows with the reserved header id as sub-headers. The constructor scans the list
 * once to set hasIcons and hasSecondaryText. buildView combines these flags with displayMode to
 * choose the icon layout and decide whether subtitles appear. getView and getDropDownView both go
 * through buildView and differ only in the isDropDown flag. Filtering is handed to a SearchFilter
 * created with the adapter.
 */
package app.listitem

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Filter
import android.widget.Space

import com.dradenia.android.library.androidCore.ui.listTools.ListItemView
import com.dradenia.android.library.androidCore.ui.views.SubHeader
import com.dradenia.gis.t4gis.R

import helpers.Utils
import app.ui4.ViewUtils
import app.tasks.TaskDispatcher

open class ItemListAdapter2(
    context: Context,
    itemList: ArrayList<ListItemParams>
) : ArrayAdapter<ListItemParams?>(context, 0, itemList) {
    @JvmField
    var items: List<ListItemParams?>? = null
    @JvmField
    val context: Context = context
    @JvmField
    var displayMode: DropdownMode? = DropdownMode.ALWAYS

    @JvmField
    var hasIcons = false
    @JvmField
    var hasSecondaryText = false

    @JvmField
    val lock = Any()

    /**
     * The flags are computed only from the list passed in here; items added to the adapter later
     * do not change them.
     */
    init {
        // Prepare and check data
        for (item in itemList) {
            if (item.icon != null) {
                hasIcons = true
            }
            val subTitle = ViewUtils.toCharSequenceDefault(item.subtitle)
            if (!subTitle.isBlank()) {
                hasSecondaryText = true
            }
        }
    }

    @JvmField
    val filter = SearchFilter(this)

    /**
     * The value is built on first access by a TaskDispatcher bound to this adapter.
     */
    @JvmField
    val lazyValue = lazy(TaskDispatcher(this, 3))

    /** The same lazy list as [lazyValue]: the adapter's non-null items, which the filter searches. */
    @JvmField
    val lazyFilterState = lazyValue

    /** Prepare item for drop down or selected state. */
    fun buildView(
        position: Int,
        isDropDown: Boolean,
        convertView: View?,
        parent: ViewGroup
    ): View {
        // Get item
        val item: ListItemParams? = getItem(position)
        if (item == null) {
            return Space(context)
        }

        // Check info type, this id marks a sub-header row
        if (item.itemId == -9223372036854775807L) {
            // A recycled view is reused only when it is already a SubHeader; otherwise a new one
            // is inflated. The header at position 0 draws no separator line.
            val header = if (convertView is SubHeader) {
                convertView
            } else {
                val inflater: LayoutInflater = LayoutInflater.from(getContext())
                inflater.inflate(R.layout.styled_subheader_primary, parent, false) as SubHeader
            }

            // set data
            header.setDrawLine(position != 0)
            header.setText(ViewUtils.toCharSequenceDefault(item.title))
            return header
        }

        // For example, with ONLY_BASIC a subtitle shows in the closed spinner but not in its
        // dropdown, while ALWAYS or a null mode shows it in both. If no item in the list has a
        // subtitle, none is ever shown.
        val useSecondaryText = if (!hasSecondaryText) false else when(displayMode) {
            DropdownMode.ONLY_BASIC -> !isDropDown
            DropdownMode.ONLY_DROPDOWN -> isDropDown
            DropdownMode.NEVER -> false
            else -> true
        }

        // Create or reuse view
        val itemView = if (convertView is ListItemView) {
                convertView
            } else {
                // create view
                ListItemView(context).also {
                    // The icon layout mode is set only when a view is created, so a reused view
                    // keeps the mode it was built with.
                    it.displayMode = if (hasIcons) 1 else 0
                }
            }

        // set data
        itemView.setupFromItem(item)

        // And prepare secondary text
        if (!useSecondaryText) {
            // The subtitle is cleared after setupFromItem, so any subtitle that setup applied does
            // not show when secondary text is off.
            itemView.setTextSec("")
        }

        // Multiline only when secondary text is shown
        itemView.setMultiline(useSecondaryText)

        // Rows whose visible flag is false are drawn disabled.
        itemView.setEnabled(isEnabled(position))
        onBindItem(itemView, item)

        return itemView
    }

    /**
     * A hook for subclasses, called last for each ordinary row, so it can change what
     * setupFromItem and the display mode applied. Header and null rows never reach it.
     */
    open fun onBindItem(view: ListItemView, item: ListItemParams?) { }

    /**
     * Returning false makes the list ask isEnabled for each row separately.
     */
    final override fun areAllItemsEnabled(): Boolean {
        return false
    }

    final override fun getDropDownView(
        position: Int,
        convertView: View?,
        parent: ViewGroup
    ): View {
        return buildView(position, true, convertView, parent)
    }

    final override fun getFilter(): Filter {
        return filter
    }

    final override fun getItemId(position: Int): Long {
        val item: ListItemParams? = if (position in 0..<count) {
            getItem(position)
        } else {
            null
        }
        // Positions out of range and null items give -1 instead of throwing.
        return item?.itemId ?: -1
    }

    final override fun getItemViewType(position: Int): Int {
        val item: ListItemParams? = if (position in 0..<count) {
            getItem(position)
        } else {
            null
        }
        // Header rows report type 1; every other row, including out-of-range positions, reports 0.
        // buildView checks the recycled view's class itself instead of relying on this type.
        return if ((item?.itemId ?: -1L) == -9223372036854775807L) {
            1
        } else {
            0
        }
    }

    final override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        return buildView(position, false, convertView, parent)
    }

    final override fun getViewTypeCount(): Int {
        return 1
    }

    final override fun isEnabled(position: Int): Boolean {
        // basic check
        if (getItemViewType(position) != 0) {
            return false
        }

        // get item
        val item: ListItemParams? = if (position in 0..<count) {
            getItem(position)
        } else {
            null
        }
        // Header rows are never enabled. Other rows are enabled when they are visible, and a null
        // item counts as enabled.
        return item == null || item.visible
    }

}
