package app.fileimport;

/**
 * Holds two simple counters.
 */
public final class Counter {

    /**
     * First counter.
     */
    public int hits;

    /**
     * Second counter.
     */
    public int misses;

    /**
     * Increments the first counter.
     */
    public final void incrementHits() {
        // Plain int increment with no overflow check, so past Integer.MAX_VALUE the count wraps to
        // a negative value.
        hits += 1;
    }

    /**
     * Increments the second counter.
     */
    public final void incrementMisses() {
        misses += 1;
    }

    /**
     * Counts a point in the first counter.
     */
    public final void beginPoint() {
        incrementHits();
    }

    /**
     * Counts a track or route in the second counter.
     */
    public final void beginTrack() {
        incrementMisses();
    }
}
