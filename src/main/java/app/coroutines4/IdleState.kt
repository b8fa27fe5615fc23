package app.coroutines4

/**
 * State of the map download screen while its content (the map's countries, or the preselected
 * area) is being loaded.
 */
object IdleState : MapDownloadState()
