package app.search

import app.progress.ProgressCounter

/**
 * The search of the running session: its [query], its [results] and the [progress] of the work
 * that runs it. The application start and the exit reset all three.
 */
object SearchState {

    @JvmField
    var query: String = ""

    @JvmField
    val results: MutableList<String> = ArrayList()

    @JvmField
    val progress = ProgressCounter()
}
