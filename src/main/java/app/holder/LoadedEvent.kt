package app.holder

/** Guidance stopped: the action registry subscribes to it under this name. */
typealias LoadedEvent = GuidanceStopped
