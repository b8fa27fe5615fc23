package app.event

/** The name under which TrackNavigator imports the app's events on the event bus. */
typealias AppEvent = messages.AppEvent
