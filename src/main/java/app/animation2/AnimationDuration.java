package app.animation2;

/**
 * Enumeration for possible animation duration values.
 */
public enum AnimationDuration {

    /** No animation in progress. */
    NO_ANIMATION(0),
    /** 100 ms animation duration. */
    SHORT(100),
    /** 250 ms animation duration. */
    MEDIUM(250),
    /** 500 ms animation duration. */
    LONG(500);

    /**
     * Duration value of animation in milliseconds.
     */
    public final long durationMs;

    /**
     * durationMs is the total animation length. NO_ANIMATION (0) makes LocationAction apply its
     * target immediately.
     */
    AnimationDuration(long durationMs) {
        this.durationMs = durationMs;
    }
}
