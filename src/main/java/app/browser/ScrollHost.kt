package app.browser

import android.graphics.drawable.Drawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import providers.ProviderGroup

/**
 * Base of the path (breadcrumb) bars of the file browser, the remote-file screen and the map
 * manager's structure view. It holds the horizontal scroll view that shows the path labels;
 * a subclass decides what selecting one of the labels does.
 */
abstract class ScrollHost(
    /** The scroll view that holds the path labels. */
    @JvmField val scrollView: HorizontalScrollView
) {

    /**
     * Entry shown as the bar's first label, before the path (the "home" entry of screens that
     * allow more than one source); null for none.
     */
    @JvmField
    var providerGroup: ProviderGroup? = null

    /** Drawable resource of the [providerGroup] label; 0 for no icon. */
    @JvmField
    var iconRes: Int = 0

    /** Called when the user selects a path entry; null stands for the bar's first (root) label. */
    abstract fun onEntrySelected2(entry: ProviderGroup?)

    /**
     * Shows the path to [group]: the groups of its path, then the group itself, the first of them
     * with [icon]. A null group shows a single root label with [icon] (selecting it hands on
     * null). The [providerGroup] label, if set, comes first; the bar scrolls to its end.
     */
    fun setPath(group: ProviderGroup?, icon: Drawable?) {
        labelsRow().removeAllViews()
        if (group == null) {
            addItem(null, icon)
        } else {
            val entries = ArrayList<ProviderGroup>(group.path)
            entries.add(group)
            entries.forEachIndexed { index, entry ->
                addItem(entry, if (index == 0) icon else null)
            }
        }
    }

    /**
     * Adds one label for [entry] (its title, none for null) with [icon] at the end of the bar;
     * selecting it calls [onEntrySelected2] with the entry. On an empty bar the [providerGroup]
     * label is added first.
     */
    fun addItem(entry: ProviderGroup?, icon: Drawable?) {
        val row = labelsRow()
        if (row.childCount == 0) {
            providerGroup?.let { home ->
                val homeIcon = if (iconRes != 0) ContextCompat.getDrawable(row.context, iconRes) else null
                row.addView(createLabel(row, home, homeIcon))
            }
        }
        row.addView(createLabel(row, entry, icon))
        scrollView.post { scrollView.fullScroll(View.FOCUS_RIGHT) }
    }

    /** The horizontal row inside [scrollView] that holds the labels, created on first use. */
    private fun labelsRow(): LinearLayout {
        (scrollView.getChildAt(0) as? LinearLayout)?.let { return it }
        val row = LinearLayout(scrollView.context).apply {
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.CENTER_VERTICAL
        }
        scrollView.removeAllViews()
        scrollView.addView(row, ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        return row
    }

    private fun createLabel(row: LinearLayout, entry: ProviderGroup?, icon: Drawable?): TextView {
        val padding = (8 * row.resources.displayMetrics.density).toInt()
        return TextView(row.context).apply {
            text = entry?.title ?: ""
            gravity = Gravity.CENTER_VERTICAL
            setPadding(padding, padding, padding, padding)
            setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null)
            compoundDrawablePadding = if (icon != null && !entry?.title.isNullOrEmpty()) padding / 2 else 0
            setOnClickListener { onEntrySelected2(entry) }
        }
    }
}
