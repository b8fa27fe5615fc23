package app.storeopen;

/**
 * What the store opens on: an item (a negative id selects none), the labels to filter by (empty
 * for none) and a region (negative for none). StoreLauncher passes the set ones to StoreActivity.
 */
public final class StoreOpenRequest {

    public final long itemId;
    public final int[] labelIds;
    public final int regionId;

    public StoreOpenRequest(long itemId, int[] labelIds, int regionId) {
        this.itemId = itemId;
        this.labelIds = labelIds;
        this.regionId = regionId;
    }
}
