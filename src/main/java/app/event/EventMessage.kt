package app.event

/**
 * Message posted on the event bus; subscribers react to its arrival, not to any content.
 */
class EventMessage
