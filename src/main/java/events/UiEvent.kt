package events

/**
 * A one-off event that a screen's view model sends to its fragment or activity (navigate, open a
 * dialog, ...). The receiver checks the concrete type.
 */
interface UiEvent
