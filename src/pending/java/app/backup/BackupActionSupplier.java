package app.backup;

import com.dradenia.locus.features.backup.BackupManagerActivity;

/**
 * Zero-argument supplier: arg 0 returns j(), 1 returns t(), and any other value returns k() from
 * the activity.
 */
public final class BackupActionSupplier implements kotlin.jvm.functions.Function0 {
    public final int arg;
    public final BackupManagerActivity activity;

    public BackupActionSupplier(BackupManagerActivity backupManagerActivity, int i) {
        this.arg = i;
        this.activity = backupManagerActivity;
    }

    @Override
    public final Object invoke() {
        switch (this.arg) {
            case 0:
                return this.activity.j();
            case 1:
                return this.activity.t();
            default:
                return this.activity.k();
        }
    }
}
