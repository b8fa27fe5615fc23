/*
 * Category header drawn by a HeaderView layout: each bind pushes the title and the divider-line
 * flag onto that view, and the item is never selectable.
 */
package com.dradenia.android.library.core.settings.custom

import android.content.Context
import androidx.preference.PreferenceCategory
import androidx.preference.PreferenceViewHolder
import com.dradenia.android.library.core.R
import common.HeaderView

class PreferenceCategoryEx(context: Context) : PreferenceCategory(context) {

    private var hideLine = false

    init {
        layoutResource = R.layout.styled_subheader_primary
        isSelectable = false
    }

    override fun onBindViewHolder(holder: PreferenceViewHolder) {
        super.onBindViewHolder(holder)

        (holder.itemView as HeaderView).let {
            it.setDrawLine(!hideLine)
            it.setText(title)
        }
    }

    /**
     * Takes effect at the next bind; no rebind is requested here.
     */
    fun setHideLine(hideLine: Boolean) {
        this.hideLine = hideLine
    }
}
