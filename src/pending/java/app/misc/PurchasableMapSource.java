/*
 * Extends the base map source with an optional purchased tile store item. Storing a non-zero id
 * marks the source as purchased and resets its minimum zoom to 0.
 */
package app.misc;

import app.locus.tiles.OnlineMapProvider;

import com.dradenia.kmp.logger.ILogger;
import com.dradenia.kmp.logger.LogCategory;
import com.dradenia.kmp.logger.Logger;
import com.dradenia.kmp.logger.LoggerDefault;

import format.StringFormatter;

/**
 * Map source that may be bound to a purchased tile item from the store.
 */
public final class PurchasableMapSource extends BaseMapSource {

    /**
     * Zero means no purchased item.
     */
    public long purchaseTileItemId;

    public final boolean isPurchased() {
        return (purchaseTileItemId != 0);
    }

    /**
     * Any non-zero value, negatives included, is stored. Zero keeps the previous id and is only
     * logged, as a warning, when the default category's minimum priority is 5 or lower.
     */
    public final void setPurchaseTileItemId(long purchaseTileItemId) {
        if (purchaseTileItemId != 0) {
            this.purchaseTileItemId = purchaseTileItemId;
            setMinZoom(0);
        } else {
            LogCategory category = LogCategory.DEFAULT;
            if (category.minPriority.value <= 5) {
                ILogger logger = Logger.logger;
                (logger == null ? LoggerDefault.INSTANCE : logger)
                        .logWarning(Logger.buildTag(category, null),
                                StringFormatter.concat("purchaseTileItemId: ", ", invalid parameter", purchaseTileItemId),
                                null);
            }
        }
    }

    /** Whether the tiles are bound to a paid store item. */
    public final boolean isPaid() {
        return isPurchased();
    }

    public PurchasableMapSource(OnlineMapProvider onlineMapProvider) {
        super(onlineMapProvider);
    }
}
