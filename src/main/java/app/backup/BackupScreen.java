package app.backup;

import com.dradenia.gis.t4gis.R;

import app.ui7.LabelSpec;

/**
 * Screens of the backup manager, each with its title. MAIN_MENU is the initial screen, each
 * *_CONTENT screen reuses its parent's string, and the 0 and 252 arguments are the same
 * throughout.
 */
public enum BackupScreen {
    MAIN_MENU(new LabelSpec(R.string.backup_manager, new LabelSpec[0], 0, 252)),
    AUTOMATIC_BACKUP(new LabelSpec(R.string.automatic_backup, new LabelSpec[0], 0, 252)),
    AUTOMATIC_BACKUP_CONTENT(new LabelSpec(R.string.automatic_backup, new LabelSpec[0], 0, 252)),
    MANUAL_BACKUP(new LabelSpec(R.string.manual_backup, new LabelSpec[0], 0, 252)),
    MANUAL_BACKUP_CONTENT(new LabelSpec(R.string.manual_backup, new LabelSpec[0], 0, 252)),
    MIGRATE_BACKUP(new LabelSpec(R.string.migrate_backup, new LabelSpec[0], 0, 252)),
    RESTORE(new LabelSpec(R.string.restore, new LabelSpec[0], 0, 252)),
    BACKUP_TASK(new LabelSpec(R.string.working, new LabelSpec[0], 0, 252));

    public final LabelSpec title;

    BackupScreen(LabelSpec styledText) {
        this.title = styledText;
    }
}
