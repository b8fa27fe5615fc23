/*
 * Routes one callback result into BackupManagerActivity, chosen by arg: 0 navigates back, 1 starts
 * restoring a picked file entry, and any other value stores a Boolean in the view model's
 * content-description preference. The first two branches return Unit, while the preference branch
 * returns Boolean.TRUE.
 */
package app.backup;

import app.model.FileEntry;

import app.file.LocusFile;

import app.notify.BasePreference;

import com.dradenia.locus.features.backup.BackupManagerActivity;

public final class BackupResultHandler implements kotlin.jvm.functions.Function1 {
    public final int arg;
    public final BackupManagerActivity activity;

    public BackupResultHandler(BackupManagerActivity backupManagerActivity, int i) {
        this.arg = i;
        this.activity = backupManagerActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        int i = this.arg;
        BackupManagerActivity backupManagerActivity = this.activity;
        switch (i) {
            case 0:
                int i2 = BackupManagerActivity.ENTRY_INDEX;
                backupManagerActivity.navigateBack();
                return unit;
            case 1:
                FileEntry fileEntry = (FileEntry) obj;
                int i3 = BackupManagerActivity.ENTRY_INDEX;
                // A null entry starts no restore; otherwise its id goes to the LocusFile
                // constructor and restoreBackup switches the screen to RESTORE, shows loading and
                // analyses the file on the IO dispatcher.
                if (fileEntry != null) {
                    backupManagerActivity.getViewModel().restoreBackup(new LocusFile(fileEntry.id));
                }
                return unit;
            default:
                Boolean value = (Boolean) obj;
                int i4 = BackupManagerActivity.ENTRY_INDEX;
                // obj must be a Boolean here; the value is written through setValueChecked$default
                // with the fixed extra arguments false, false and 14.
                BasePreference.setValueChecked$default(backupManagerActivity.getViewModel().contentDescription, value, false, false, 14);
                return Boolean.TRUE;
        }
    }
}
