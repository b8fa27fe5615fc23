package session

import app.progress.ProgressCounter
import app.search.SearchState

/**
 * Data of the running session of the application under the names the application start resets
 * it: hands on to [SearchState] ([text] is its query, [entries] its results).
 */
object SessionData {

    var text: String
        get() = SearchState.query
        set(value) {
            SearchState.query = value
        }

    val entries: MutableList<String>
        get() = SearchState.results

    val progress: ProgressCounter
        get() = SearchState.progress
}
