package com.dradenia.android.library.androidCore.settings.custom.colorPicker

import android.content.Context
import android.util.AttributeSet
import androidx.preference.Preference

/**
 * Preference that holds a colour (an ARGB int). A colour picked for it is offered to the change
 * listener first ([callChangeListener]) and applied with [applyColor] once accepted.
 */
open class ColorPickerPreference @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : Preference(context, attrs) {

    /** Stores [color] as the preference's value and refreshes its view. */
    fun applyColor(color: Int) {
        persistInt(color)
        notifyChanged()
    }
}
