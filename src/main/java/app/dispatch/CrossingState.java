package app.dispatch;

/**
 * Information about the crossing states of selection handles. Crossing occurs when start handle's position is after
 * end and vice versa.
 */
public enum CrossingState {
    /**
     * Start and end handles are crossed.
     */
    CROSSED(),
    /**
     * Start and end handles are not crossed.
     */
    NOT_CROSSED(),
    /**
     * Crossing at this layout can not be determined, because start and end handles are located at the same position.
     */
    COLLAPSED();

    /**
     * HandlePositionAction tests only for CROSSED, so COLLAPSED and NOT_CROSSED act the same
     * there.
     */
    private CrossingState() {}

}
