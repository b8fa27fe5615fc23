package events

/** The screen went off: the lock view subscribes to it under this name. */
typealias LockEvent = screen.ScreenOffEvent
