package app.events

/** Posted on the event bus when the GPS state changed. */
class GpsChangedEvent
