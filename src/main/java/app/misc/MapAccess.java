/*
 * Pairs a production and a development store item id with the MapStoreType that says how the item
 * grants map access. getItemStoreIdFor picks one of the two ids by store, and equals and hashCode
 * both cover all three fields, so equal instances hash alike.
 */
package app.misc;

import badge.util.CommonUtils;

/**
 * Definition about access to specific map
 */
public final class MapAccess {

    public final long itemStoreId;

    public final long itemStoreIdDev;

    public final MapStoreType mode;

    /**
     * True selects itemStoreId; false selects itemStoreIdDev.
     */
    public final long getItemStoreIdFor(boolean production) {
        if (production) {
            return itemStoreId;
        } else {
            return itemStoreIdDev;
        }
    }

    public MapAccess(long itemStoreId, long itemStoreIdDev, MapStoreType mode) {
        this.itemStoreId = itemStoreId;
        this.itemStoreIdDev = itemStoreIdDev;
        this.mode = mode;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MapAccess)) {
            return false;
        }
        MapAccess mapAccess = (MapAccess) obj;
        if (this.itemStoreId != mapAccess.itemStoreId) {
            return false;
        }
        return this.itemStoreIdDev == mapAccess.itemStoreIdDev && this.mode == mapAccess.mode;
    }

    @Override
    public int hashCode() {
        // Mixes the mode's hash with both ids, so mode must be non-null here because its hashCode
        // is called directly.
        return this.mode.hashCode() + CommonUtils.combineLongHash(this.itemStoreIdDev, Long.hashCode(this.itemStoreId) * 31, 31);
    }

    @Override
    public String toString() {
        return CommonUtils.buildStringBuilderLong("MapAccess(itemStoreId=", ", itemStoreIdDev=", this.itemStoreId).append(this.itemStoreIdDev).append(", mode=").append(this.mode).append(")").toString();
    }
}
