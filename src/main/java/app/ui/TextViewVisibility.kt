package app.ui

import android.view.View
import android.widget.TextView

/** Shows [text] in this view, or hides the view (GONE) when the text is null or empty. */
fun TextView.setTextOrGone(text: CharSequence?) {
    if (text.isNullOrEmpty()) {
        visibility = View.GONE
    } else {
        setText(text)
        visibility = View.VISIBLE
    }
}
