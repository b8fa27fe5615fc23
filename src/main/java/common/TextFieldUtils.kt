package common

import android.widget.EditText

/**
 * Helpers for text fields (EditTextPreference).
 */
object TextFieldUtils {

    /** Places the cursor after the last character of [field]; for "abc" the selection is 3 to 3. */
    @JvmStatic
    fun moveCursorToEnd(field: EditText) {
        field.setSelection(field.text?.length ?: 0)
    }
}
