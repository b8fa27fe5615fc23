package events

/**
 * Posted on the event bus when the state of the background work changed, so that a running global
 * service refreshes its worker.
 */
class WorkerStateEvent
