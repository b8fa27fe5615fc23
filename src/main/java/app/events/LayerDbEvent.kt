package app.events

/**
 * Posted on the event bus by LayerDbDetailsCallback when the layer screen's task reaches a state
 * that is not a problem to show the user (any state other than a DialogState).
 */
object LayerDbEvent
