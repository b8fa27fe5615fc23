package webview

import android.content.Context
import android.content.Intent
import android.net.Uri
import core.Intents

/**
 * Opens a link when no browser with Custom Tabs is installed: with the app that views the link,
 * through the system chooser when showChooser is set.
 */
class WebFallback(
    @JvmField val url: String,
    @JvmField val showChooser: Boolean
) {

    fun openUri(context: Context, uri: Uri) {
        val intent = Intent(Intent.ACTION_VIEW, uri)
        val launch = if (showChooser) Intent.createChooser(intent, null) else intent
        Intents.helper.startActivitySafely(context, launch, newTask = true)
    }
}
