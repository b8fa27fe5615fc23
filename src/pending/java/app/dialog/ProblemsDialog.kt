/*
 * Joins all items into one error message and shows it in a dialog whose OK button only closes it;
 * nothing is returned.
 */
package app.dialog

import android.app.Activity
import android.text.SpannableStringBuilder
import androidx.appcompat.app.AlertDialog
import app.listitem.ListItemParams
import com.dradenia.gis.t4gis.R

/**
 * Lists problems (one title and subtitle per item) in a dialog with an OK button.
 */
object ProblemsDialog {

    @JvmStatic
    fun show(activity: Activity, items: List<ListItemParams>) {
        val text = SpannableStringBuilder()
        items.forEachIndexed { index, item ->
            if (index > 0) {
                // A blank line goes between items but not before the first, so the message starts
                // with text.
                text.append("\n\n")
            }
            // An item without a title still adds its subtitle after a line break, and a subtitle
            // that is not a CharSequence is dropped.
            item.title?.let { text.append(it.toString()) }
            (item.subtitle as? CharSequence)?.let { text.append("\n").append(it) }
        }
        AlertDialog.Builder(activity)
            .setTitle(R.string.error)
            .setMessage(text)
            .setPositiveButton(android.R.string.ok, null)
            .show()
    }
}
