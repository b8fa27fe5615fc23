package app.ntrip.ui

import android.content.Context
import androidx.appcompat.app.AlertDialog
import app.log.ResultInfo

/**
 * Shows this result to the user in a dialog: its title (or code) and message, closed with OK.
 */
fun ResultInfo.show(context: Context) {
    val heading = title?.takeIf { it.isNotEmpty() } ?: "($code)"
    AlertDialog.Builder(context)
        .setTitle(heading)
        .setMessage(message)
        .setPositiveButton(android.R.string.ok, null)
        .show()
}
