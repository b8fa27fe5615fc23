package app.ui4

import app.net.HtmlTextUtils
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Suspend bodies selected by [kind], run in a coroutine scope. Kind 0 is the background half of
 * loading a text into a view (LoadTextContinuation kind 0, which shows "loading" first and runs
 * this on Dispatchers.Default): [text] is parsed as HTML, with the app-wide image getter for its
 * img tags, into the styled text that the view then shows, as ViewUtils2.setLocalizedHtmlText
 * does directly for a view outside a lifecycle.
 */
class LoadTextTask(
    private val text: String,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    private val kind: Int
) : suspend (CoroutineScope) -> Any? {

    override suspend fun invoke(scope: CoroutineScope): Any? {
        return when (kind) {
            0 -> HtmlTextUtils.parseHtml(text)
            else -> throw IllegalStateException("LoadTextTask kind $kind has no body")
        }
    }
}
