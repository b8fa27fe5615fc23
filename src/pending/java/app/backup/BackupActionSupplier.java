/*
 * Supplies view-model plumbing from BackupManagerActivity on demand: each invoke reads the
 * activity's current factory, store or creation extras at call time, not when the supplier is
 * built.
 */
package app.backup;

import com.dradenia.locus.features.backup.BackupManagerActivity;

/**
 * Zero-argument supplier: arg 0 returns the view-model factory, 1 the store, any other the extras of
 * the activity.
 */
public final class BackupActionSupplier implements kotlin.jvm.functions.Function0 {
    public final int arg;
    /**
     * Queried on every invoke, so repeated calls return whatever the activity holds at that
     * moment.
     */
    public final BackupManagerActivity activity;

    public BackupActionSupplier(BackupManagerActivity backupManagerActivity, int i) {
        this.arg = i;
        this.activity = backupManagerActivity;
    }

    @Override
    public final Object invoke() {
        switch (this.arg) {
            case 0:
                return this.activity.getDefaultViewModelProviderFactory();
            case 1:
                return this.activity.getViewModelStore();
            default:
                return this.activity.getDefaultViewModelCreationExtras();
        }
    }
}
