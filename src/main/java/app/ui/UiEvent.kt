package app.ui

/** The screen event type that MultiTaskSuspendLambda imports under this package: events.UiEvent. */
typealias UiEvent = events.UiEvent
