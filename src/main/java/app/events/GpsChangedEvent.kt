package app.events

/**
 * The app's visibility changed, on which GnssManager checks again whether the location source must
 * run: the process lifecycle's EnterForegroundEvent and the OnAppMinimized events are its kinds.
 */
open class GpsChangedEvent
