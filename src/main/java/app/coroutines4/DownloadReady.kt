package app.coroutines4

/**
 * State of the map download screen once the selected level is cleared: nothing is left to step
 * back from, so a back press leaves the screen.
 */
object DownloadReady : MapDownloadState()
