package util

import android.widget.EditText
import androidx.annotation.DrawableRes

/**
 * Shows the drawable [resId] (a unit label such as "px" or "%") at the end of the field, where it
 * stands beside the typed value; 0 removes it.
 */
fun EditText.setPlaceholderDrawable(@DrawableRes resId: Int) {
    setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, resId, 0)
}
