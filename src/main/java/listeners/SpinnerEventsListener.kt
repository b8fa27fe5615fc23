package listeners

/**
 * Observer of a spinner's events.
 */
interface SpinnerEventsListener
