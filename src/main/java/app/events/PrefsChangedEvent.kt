package app.events

/** Posted on the event bus when preferences changed. */
class PrefsChangedEvent
