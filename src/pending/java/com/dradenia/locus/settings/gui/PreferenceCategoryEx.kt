/*
 * Category preference that binds its title into a SubHeader and can hide the header's line.
 */
package com.dradenia.locus.settings.gui

import android.content.Context
import android.util.AttributeSet
import androidx.preference.PreferenceCategory
import androidx.preference.PreferenceViewHolder
import com.dradenia.android.library.androidCore.ui.views.SubHeader

/**
 * Extended implementation of Category preference
 */
class PreferenceCategoryEx(context: Context, attrs: AttributeSet?) : PreferenceCategory(context, attrs) {

    var hideLine: Boolean = false

    /**
     * The layout root must be a SubHeader, or the cast throws; hideLine changes take effect at the
     * next bind.
     */
    override fun onBindViewHolder(holder: PreferenceViewHolder) {
        super.onBindViewHolder(holder)

        (holder.itemView as SubHeader).let {
            it.setDrawLine(!hideLine)
            it.setText(title)
        }
    }
}
