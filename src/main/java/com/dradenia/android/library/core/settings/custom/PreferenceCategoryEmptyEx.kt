/*
 * Category header inflated from the empty styled category layout and marked non-selectable, so
 * taps do nothing.
 */
package com.dradenia.android.library.core.settings.custom

import android.content.Context
import androidx.preference.PreferenceCategory
import com.dradenia.android.library.core.R

class PreferenceCategoryEmptyEx(context: Context) : PreferenceCategory(context) {

    init {
        layoutResource = R.layout.styled_pref_cat_empty
        isSelectable = false
    }
}
