/*
 * List preference whose summary can show the chosen entry, with an optional icon span, and whose
 * click opens a custom list dialog. getSummary builds its text from a cached base summary plus the
 * entry matching the current value. setSummary clears that cache, and setValue requests a redraw
 * only when the value really changes. In the dialog, per-entry icons and subtitles are used only
 * when their array length equals the entry count.
 */
package com.dradenia.android.library.core.settings.custom

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.AttributeSet
import android.widget.TextView
import androidx.preference.ListPreference
import androidx.preference.PreferenceViewHolder
import com.dradenia.android.library.core.R
import imaging.AppUtils
import app.colors.ButtonStyle
import common.IconBuilder
import app.colors.ColorPalette
import common.ImageSpans
import common.ListDialog
import common.ListItem
import common.SummaryFormatter
import textutil.TextChecks
import common.ThemeColors

/**
 * List preference that shows the selected entry in its summary. All entries of the list are
 * shown in the dialog after click.
 */
class ListPreferenceEx(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ListPreference(context, attrs, defStyleAttr) {

    /**
     * Set by setSummaryMode; when true, getSummary adds the entry whose value matches the current
     * one.
     */
    private var useSelectedSummary = false
    /**
     * When false, index 0 is never matched in getSummary, so choosing the first entry shows only
     * the base summary.
     */
    private var skipFirst = false
    private var baseSummary: CharSequence? = null
    /**
     * Summary text reused across getSummary calls; null means it must be rebuilt, which setSummary
     * forces.
     */
    private var summaryCache: CharSequence? = null
    private var entryIcons: Array<Drawable>? = null
    private var entryBitmaps: Array<Bitmap>? = null
    private var entryLabels: Array<CharSequence>? = null

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    init {
        layoutResource = R.layout.layout_settings_core
    }

    /**
     * The old value is read first so that notifyChanged, which refreshes the row and its summary,
     * fires only on a real change; setting the same string again refreshes nothing.
     */
    override fun setValue(value: String) {
        val changed = getValue()
        super.setValue(value)
        if (!TextUtils.equals(value, changed)) {
            notifyChanged()
        }
    }

    override fun getSummary(): CharSequence {
        val p = getValue()

        // basic summary init
        if (summaryCache == null) {
            // baseSummary is used only when set and a value exists; otherwise the parent's summary
            // is cached, and it stays cached even after a value is set, until setSummary clears
            // it.
            summaryCache = if (baseSummary != null && p != null) {
                baseSummary
            } else {
                super.getSummary()
            }
        }

        if (useSelectedSummary) {
            val values = entryValues
            var title: CharSequence = ""
            var id = -1
            for (i in values.indices) {
                // Example: with skipFirst false and the value equal to entryValues[0], index 0 is
                // skipped, no match is found, the title stays empty and the plain cached summary
                // is returned.
                if ((!skipFirst && i == 0) || values[i] != p) {
                    continue
                }
                id = i
                title = entries[i]
                break
            }

            // A match whose entry text is blank also falls through to the plain summary.
            if (TextChecks.hasText(title)) {
                // determine icon
                var icon: Bitmap? = null
                val bitmaps = entryBitmaps
                val icons = entryIcons
                // id is at least 0 here because the title only gets text from a match; the size
                // checks keep it inside each array.
                if (bitmaps != null && bitmaps.size > id) {
                    icon = bitmaps[id]
                } else if (icons != null && icons.size > id) {
                    // Drawables are turned into bitmaps at the default button size before being
                    // put into the span.
                    icon = AppUtils.drawableToBitmapWithSize(icons[id], ButtonStyle.DEFAULT)
                }
                if (icon != null) {
                    title = ImageSpans.buildImageSpan(icon, title)
                }
                return SummaryFormatter.format(isEnabled, title, summaryCache ?: "")
            }
        }
        return summaryCache ?: ""
    }

    override fun setSummary(summary: CharSequence?) {
        super.setSummary(summary)
        // Keeps baseSummary equal to the latest non-null summary, or clears it on null, then drops
        // the cache so the next getSummary rebuilds from it.
        if (summary == null && baseSummary != null) {
            baseSummary = null
        } else if (summary != null && summary != baseSummary) {
            baseSummary = summary
        }
        this.summaryCache = null
    }

    fun setEntrySubtitles(subtitles: Array<CharSequence>) {
        entryLabels = subtitles
    }

    override fun onBindViewHolder(holder: PreferenceViewHolder) {
        super.onBindViewHolder(holder)

        // limit summary to 10 lines
        val tvSummary = holder.findViewById(android.R.id.summary) as TextView
        // Leaves room for a long base summary plus the entry text without unbounded growth.
        tvSummary.maxLines = 10
    }

    override fun onClick() {
        // prepare list
        val mItems = ArrayList<ListItem>()

        // process input variables
        val value = getValue()
        val entries = entries
        val valuesNum = entries.size
        // If the arrays are missing or of a different length, each item falls back to a radio-box
        // icon tinted by whether it is selected.
        val hasIcon = entryBitmaps?.size == valuesNum
        val hasIcon2 = entryIcons?.size == valuesNum
        val hasTitle = entryLabels?.size == valuesNum

        // add items
        for (i in 0 until valuesNum) {
            // The item id is the entry index, which the dialog listener later uses to look up the
            // chosen value.
            val item = ListItem(i)
            val title = entries[i]
            val selected = entryValues[i] == value
            item.setTitle(title)
            item.setSelected(selected)
            if (hasIcon) {
                val bitmap = entryBitmaps?.get(i)
                    ?: IconBuilder.create(R.drawable.var_empty).buildBitmap()
                item.setIcon(bitmap)
            } else if (hasIcon2) {
                item.setIcon(entryIcons!![i])
            } else if (selected) {
                item.setIcon(IconBuilder.create(R.drawable.ic_radiobox_marked).tint(ColorPalette.accent).build())
            } else {
                item.setIcon(IconBuilder.create(R.drawable.ic_radiobox_blank).tint(ColorPalette.secondary).build())
            }
            if (hasTitle) {
                item.setSubtitle(entryLabels!![i])
            }
            mItems.add(item)
        }

        val builder = ListDialog.Builder(context, true)

        // The header shows the preference's own icon at the default button size, or an edit icon
        // when none is set.
        val displayIcon = this.icon
        if (displayIcon != null) {
            builder.setHeader(title, AppUtils.drawableToBitmapWithSize(displayIcon, ButtonStyle.DEFAULT))
        } else {
            builder.setHeader(title, R.drawable.ic_edit)
        }

        // display dialog
        val listener: (ListItem) -> Boolean = { item ->
            val newValue = entryValues[item.getId().toInt()]
            if (callChangeListener(newValue)) {
                // Runs only if the change listener accepts the value; setValue then refreshes the
                // row only when the value differs.
                setValue(newValue.toString())
            }
            true
        }
        ListDialog.show(builder, mItems, listener)
    }

    /**
     * Set preference summary mode.
     * @param enable show the selected entry in the summary
     * @param skip0 if false, the first entry is never shown in the summary
     */
    fun setSummaryMode(enable: Boolean, skip0: Boolean) {
        // Both flags are only read in getSummary, so the new mode shows the next time the summary
        // is fetched.
        useSelectedSummary = enable
        skipFirst = skip0
    }

    fun setEntryIcons(icons: Array<Drawable>) {
        entryIcons = icons
    }
}
