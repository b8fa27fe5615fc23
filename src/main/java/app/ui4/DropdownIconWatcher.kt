/*
 * Each text change shows or hides one icon on an AutoCompleteTextView, choosing it from the host's
 * keyboard mode and side. The host is read again on every change, so a new mode or side takes
 * effect on the next edit.
 */
package app.ui4

import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.TextWatcher
import android.widget.AutoCompleteTextView
import app.wire.ColorPickerHost

internal class DropdownIconWatcher(
    private val state: ColorPickerHost,
    private val icon: Drawable,
    private val textView: AutoCompleteTextView,
) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) = Unit

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        // EDITING shows the icon only when there is text, UNLESS_EDITING only when the field is empty.
        val drawable = when (state.mode) {
            KeyboardMode.ALWAYS -> icon
            KeyboardMode.EDITING -> icon.takeIf { textView.text.toString() != "" }
            KeyboardMode.UNLESS_EDITING -> icon.takeIf { textView.text.toString() == "" }
            KeyboardMode.NEVER -> null
        }

        // Only the slot matching the side gets the icon; the other slots are cleared.
        // setCompoundDrawables uses the drawable's own bounds, so [icon] must already have bounds
        // set.
        textView.setCompoundDrawables(
            drawable.takeIf { state.side == DrawableSide.LEFT },
            null,
            drawable.takeIf { state.side == DrawableSide.RIGHT },
            null
        )
    }

    override fun afterTextChanged(s: Editable) = Unit
}
