package events;

/**
 * Posted on the EventBus by TasksService when it stops (its queue holds no more waiting or running
 * actions); TasksServiceJob ends its job when it arrives.
 */
public final class TasksQueueChanged {
}
