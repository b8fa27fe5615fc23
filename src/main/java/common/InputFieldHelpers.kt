package common

import android.animation.ObjectAnimator
import android.view.View
import android.widget.EditText
import androidx.annotation.StringRes
import app.common.ResourceStrings
import com.dradenia.gis.t4gis.R

/**
 * Helpers for the input fields of settings dialogs (EditTextPreference): errors shown on the
 * field, a shake for a refused value, and the unit label beside the value.
 */

/** Shows [text] as the error of this field and moves the focus to it. */
fun EditText.showError(text: CharSequence?) {
    error = text
    requestFocus()
}

/** Shows the string resource [textRes] as the error of this field, as [showError] does. */
fun EditText.showError(@StringRes textRes: Int) {
    showError(ResourceStrings.getString(textRes))
}

/**
 * The text of this field; null when the field is empty or holds only blanks, and then the field
 * tells that it cannot be empty.
 */
fun EditText.getRequiredText(): String? {
    val text = text?.toString() ?: ""
    if (text.isBlank()) {
        showError(R.string.field_cannot_be_empty)
        return null
    }
    return text
}

/** Shakes this view from side to side, to tell that what was entered is not taken. */
fun View.shake() {
    ObjectAnimator.ofFloat(this, View.TRANSLATION_X, 0f, 25f, -25f, 25f, -25f, 15f, -15f, 6f, -6f, 0f)
        .setDuration(500L)
        .start()
}

/** True for a number that a field can take: finite and not zero. */
fun Double.isValid(): Boolean = !isNaN() && !isInfinite() && this != 0.0
