package app.holder;

/**
 * Posted on the event bus when the tracks or no-go places that guidance follows have changed;
 * track guidance then recalculates its route.
 */
public final class TrackEvent {
}
