package app.holder;

import app.locus.tiles.OnlineMapProvider;

/**
 * Holder class used for storage of [OnlineMapProvider] together with an index.
 * @param item Contains stored onlineMapProvider
 * @param index Contains index of the item
 */
public final class ItemIndex {
    public final OnlineMapProvider item;
    public final int index;

    /**
     * The index is stored as given; nothing checks it against any list's range.
     */
    public ItemIndex(OnlineMapProvider item, int index) {
        super();
        this.item = item;
        this.index = index;
    }
}
