package app.events

/** Posted on the event bus when a preference changed (BasePreference posts it for every change). */
typealias PrefsChangedEvent = app.event.OnPrefChanged
