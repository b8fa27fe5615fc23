package app.holder;

/**
 * EventBus event asking to clear map content; NoGoManager removes its no-go areas on it.
 */
public final class ClearMapEvent {
}
