/*
 * Tests a ViewUtils value against a backup task: invoke returns Boolean true when the value's id
 * equals the task's getTotalSize() result and false otherwise. Both arg branches run the same
 * comparison, so arg does not change the outcome.
 */
package app.backup;

import app.backup2.BackupTask;

import com.dradenia.locus.features.backup.BackupManagerActivity;

public final class BackupIdMatcher implements kotlin.jvm.functions.Function1 {
    public final int arg;
    /**
     * Task whose getTotalSize() value each id is compared with.
     */
    public final BackupTask backupType;

    public BackupIdMatcher(BackupTask backupTask, int i) {
        this.arg = i;
        this.backupType = backupTask;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.arg;
        BackupTask backupTask = this.backupType;
        ViewUtils viewUtils = (ViewUtils) obj;
        boolean z = false;
        switch (i) {
            case 0:
                int i2 = BackupManagerActivity.ENTRY_INDEX;
                // Example: an id of 5 against a total size of 5 gives true, against 7 gives false.
                if (viewUtils.id == backupTask.getTotalSize()) {
                    z = true;
                }
                return Boolean.valueOf(z);
            default:
                int i3 = BackupManagerActivity.ENTRY_INDEX;
                if (viewUtils.id == backupTask.getTotalSize()) {
                    z = true;
                }
                return Boolean.valueOf(z);
        }
    }
}
