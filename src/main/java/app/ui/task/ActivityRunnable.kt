package app.ui.task

import android.app.Activity
import android.app.AlertDialog
import android.webkit.WebView

/**
 * Work to run on [activity]'s UI thread, by [kind]:
 * 2 = shows [content] (HTML) in a dialog titled [title], with relative links resolved against
 * [baseUrl] (null: none). Nothing is shown when the activity is finishing or destroyed.
 */
class ActivityRunnable(
    val activity: Activity,
    val content: String,
    val baseUrl: String?,
    val title: CharSequence?,
    val kind: Int,
) : Runnable {

    override fun run() {
        if (activity.isFinishing || activity.isDestroyed) return
        when (kind) {
            2 -> {
                val view = WebView(activity)
                view.loadDataWithBaseURL(baseUrl, content, "text/html", "utf-8", null)
                AlertDialog.Builder(activity)
                    .setTitle(title)
                    .setView(view)
                    .setPositiveButton(android.R.string.ok, null)
                    .show()
            }
        }
    }
}
