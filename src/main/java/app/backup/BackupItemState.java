/*
 * Immutable value pairing an item id with an enabled flag. Two instances are equal exactly when
 * both fields match, and hashCode mixes the same two fields so equal instances always hash alike.
 */
package app.backup;

public final class BackupItemState {
    public final long itemId;
    public final boolean enabled;

    public BackupItemState(long itemId, boolean enabled) {
        this.itemId = itemId;
        this.enabled = enabled;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof BackupItemState)) {
            return false;
        }
        BackupItemState backupItemState = (BackupItemState) obj;
        return this.itemId == backupItemState.itemId && this.enabled == backupItemState.enabled;
    }

    @Override
    public final int hashCode() {
        // Example: itemId 1 and enabled true give 1 * 31 + 1231 = 1262, since Long.hashCode(1) is
        // 1 and Boolean.hashCode(true) is 1231.
        return (Long.hashCode(this.itemId) * 31) + Boolean.hashCode(this.enabled);
    }

    @Override
    public final String toString() {
        return "BackupItemState(itemId=" + this.itemId + ", enabled=" + this.enabled + ")";
    }
}
