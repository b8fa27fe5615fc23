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
}
