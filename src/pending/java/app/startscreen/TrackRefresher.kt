package app.startscreen

/**
 * View model of the start screen, under the name the start screen activity uses for it.
 */
typealias TrackRefresher = StartScreenViewModel
