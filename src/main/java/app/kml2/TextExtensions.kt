package app.kml2

import android.view.View
import android.widget.TextView
import app.common.ResourceStrings
import app.ui7.LabelSpec

/**
 * Sets [text] to this view and makes the view visible.
 */
fun TextView.showText(text: CharSequence?) {
    this.text = text
    visibility = View.VISIBLE
}

/**
 * Text of a list item value: a string resource id gives its string, a styled label its text, other
 * text stays as it is, any other value its string form and `null` an empty text.
 */
fun Any?.toCharSequenceDefault(): CharSequence {
    return when (this) {
        null -> ""
        is Int -> ResourceStrings.getString(this)
        is LabelSpec -> value
        is CharSequence -> this
        else -> toString()
    }
}
