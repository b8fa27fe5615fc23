package app.coroutines4

/**
 * State of the map download screen once the preselected locations are shown on the map instead
 * of the list; a back press then reloads the pre-selection.
 */
object ErrorDismissed : MapDownloadState()
