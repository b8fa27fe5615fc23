package app.holder;

/**
 * Posted on the EventBus after a task was removed from the tasks queue.
 */
public final class TaskRemovedEvent {
}
