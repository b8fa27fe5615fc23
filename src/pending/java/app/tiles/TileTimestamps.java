package app.tiles;

import com.dradenia.locus.settings.SettingsSupplier;
import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * Reference time of the stored tile ages: tile databases keep a tile's age in whole hours since
 * this time (1 January 2011, local midnight, in ms; SettingsSupplier kind 12 computes it).
 */
public final class TileTimestamps {

    public static final Lazy referenceTime = LazyKt.lazy(new SettingsSupplier(12));

    private TileTimestamps() {
    }
}
