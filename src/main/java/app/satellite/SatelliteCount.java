package app.satellite;

/**
 * Counters of GNSS satellites: those used in the fix and all visible ones.
 */
public final class SatelliteCount {

    public int used;

    public int visible;

    public SatelliteCount(int used, int visible) {
        this.used = used;
        this.visible = visible;
    }
}
