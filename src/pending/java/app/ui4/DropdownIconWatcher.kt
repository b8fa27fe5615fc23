package app.ui4

import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.TextWatcher
import android.widget.AutoCompleteTextView
import app.wire.Input

internal class DropdownIconWatcher(
    private val state: Input,
    private val icon: Drawable,
    private val textView: AutoCompleteTextView,
) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) = Unit

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        // TEXT shows the icon only when there is text, NO_TEXT only when the field is empty.
        val drawable = when (state.mode) {
            ColumnUtil.ALWAYS -> icon
            // Reads the view's current text instead of the callback argument.
            ColumnUtil.TEXT -> icon.takeIf { textView.text.toString() != "" }
            ColumnUtil.NO_TEXT -> icon.takeIf { textView.text.toString() == "" }
            ColumnUtil.NEVER -> null
        }

        // setCompoundDrawables uses the drawable's existing bounds, so the icon needs bounds set
        // beforehand.
        textView.setCompoundDrawables(
            drawable.takeIf { state.side == DrawableSide.LEFT },
            null,
            drawable.takeIf { state.side == DrawableSide.RIGHT },
            null
        )
    }

    override fun afterTextChanged(s: Editable) = Unit
}
