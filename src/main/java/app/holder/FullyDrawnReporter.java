package app.holder;

/**
 * Event posted on the EventBus when a background action that changed the maps has finished;
 * screens that list the maps load them again when they receive it.
 */
public final class FullyDrawnReporter {
}
