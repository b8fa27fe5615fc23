/*
 * Names two modes, DISTANCE and TIME, with ordinals 0 and 1.
 */
package app.track;

public enum StatsMode {
    DISTANCE,
    TIME;

    private StatsMode() {
    }
}
