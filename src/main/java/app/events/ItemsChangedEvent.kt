package app.events

/** Posted on the event bus when items of a project layer were added or changed. */
object ItemsChangedEvent
