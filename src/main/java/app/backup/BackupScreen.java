/*
 * Lists the screens of the backup manager, each holding a title built once from a string resource
 * with no nested parts and the fixed values 0 and 252.
 */
package app.backup;

import com.dradenia.gis.t4gis.R;

import app.ui7.StyledText;

public enum BackupScreen {
    MAIN_MENU(new StyledText(R.string.backup_manager, new StyledText[0], 0, 252)),
    AUTOMATIC_BACKUP(new StyledText(R.string.automatic_backup, new StyledText[0], 0, 252)),
    /**
     * Uses the same title string as AUTOMATIC_BACKUP, so the shown title alone does not tell the
     * list screen from its content screen.
     */
    AUTOMATIC_BACKUP_CONTENT(new StyledText(R.string.automatic_backup, new StyledText[0], 0, 252)),
    MANUAL_BACKUP(new StyledText(R.string.manual_backup, new StyledText[0], 0, 252)),
    MANUAL_BACKUP_CONTENT(new StyledText(R.string.manual_backup, new StyledText[0], 0, 252)),
    MIGRATE_BACKUP(new StyledText(R.string.migrate_backup, new StyledText[0], 0, 252)),
    RESTORE(new StyledText(R.string.restore, new StyledText[0], 0, 252)),
    BACKUP_TASK(new StyledText(R.string.working, new StyledText[0], 0, 252));

    public final StyledText title;

    BackupScreen(StyledText styledText) {
        this.title = styledText;
    }
}
