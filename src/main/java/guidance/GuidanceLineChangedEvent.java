package guidance;

/**
 * Posted on the event bus when the resize factor of the guidance line changed, so that the line
 * is drawn again at its new width.
 */
public final class GuidanceLineChangedEvent {
}
