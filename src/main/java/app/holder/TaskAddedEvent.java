package app.holder;

/**
 * Posted on the EventBus after a task was added to the tasks queue.
 */
public final class TaskAddedEvent {
}
