/*
 * Mutable record of one store purchase (item id, version id, subscription period and validity end)
 * whose toString prints all four fields in a fixed bracketed form.
 */
package app.purchase;

import badge.util.CommonUtils;

public final class StorePurchasedData {
    public long itemId;
    public long itemValidUntil;
    public int subsPeriod;
    public long versionId;

    @Override
    public final String toString() {
        long itemId = this.itemId;
        long versionId = this.versionId;
        int subsPeriod = this.subsPeriod;
        long itemValidUntil = this.itemValidUntil;
        StringBuilder sb = CommonUtils.buildStringBuilderLong("StorePurchasedData [mItemId=", ", mVersionId=", itemId);
        sb.append(versionId);
        sb.append(", mSubsPeriod=");
        sb.append(subsPeriod);
        sb.append(", mItemValidUntil=");
        sb.append(itemValidUntil);
        sb.append("]");
        return sb.toString();
    }
}
