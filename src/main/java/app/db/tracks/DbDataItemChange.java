/*
 * Value describing one change to a stored item: the operation, the database and folder holding it,
 * its row id and its UUID. All fields are final and set only by the constructor. equals and
 * hashCode use all five fields, so instances can serve as set members or map keys.
 */
package app.db.tracks;

import badge.util.CommonUtils;

import java.util.UUID;

public final class DbDataItemChange {

    /**
     * Operation performed.
     */
    public final ChangeOperation operation;

    public final int dbId;

    public final long folderId;

    public final long itemId;

    /**
     * UUID of changing item.
     */
    public final UUID itemUuid;

    public DbDataItemChange(
            ChangeOperation operation,
            int dbId,
            long folderId,
            long itemId,
            UUID itemUuid) {

        this.operation = operation;
        this.dbId = dbId;
        this.folderId = folderId;
        this.itemId = itemId;
        this.itemUuid = itemUuid;
    }

    /**
     * Equal only when all five fields match; itemUuid is dereferenced, so a null UUID on this side
     * throws NullPointerException.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof DbDataItemChange)) return false;
        DbDataItemChange that = (DbDataItemChange) other;
        return operation == that.operation &&
                dbId == that.dbId &&
                folderId == that.folderId &&
                itemId == that.itemId &&
                itemUuid.equals(that.itemUuid);
    }

    /**
     * Starts from the operation hash times 31, folds in dbId, folderId and itemId through the
     * combine helpers with multiplier 31, then adds the UUID hash; a null operation or UUID
     * throws.
     */
    @Override
    public int hashCode() {
        int result = this.operation.hashCode() * 31;
        result = CommonUtils.combineIntHash(this.dbId, result, 31);
        result = CommonUtils.combineLongHash(this.folderId, result, 31);
        result = CommonUtils.combineLongHash(this.itemId, result, 31);
        return this.itemUuid.hashCode() + result;
    }

    @Override
    public String toString() {
        // The text is labelled OnDbDataItemChanged rather than with the class name, so log
        // searches must use that label.
        return "OnDbDataItemChanged(operation=" + operation +
                ", dbId=" + dbId +
                ", folderId=" + folderId +
                ", itemId=" + itemId +
                ", itemUuid=" + itemUuid +
                ")";
    }

}
