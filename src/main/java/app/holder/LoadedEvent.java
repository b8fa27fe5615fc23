package app.holder;

/**
 * Posted on the event bus when loading has finished; the action registry then enables the
 * actions that wait for it.
 */
public final class LoadedEvent {
}
