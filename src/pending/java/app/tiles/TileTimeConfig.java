package app.tiles;

import kotlin.Lazy;

/**
 * Base time of the stored tile ages for map downloads; the same reference time as
 * {@link TileTimestamps#referenceTime}.
 */
public final class TileTimeConfig {

    public static final Lazy baseTime = TileTimestamps.referenceTime;

    private TileTimeConfig() {
    }
}
