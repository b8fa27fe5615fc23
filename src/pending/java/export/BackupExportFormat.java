/*
 * Describes the backup export option as the single constant INSTANCE. It is an ExportFormat with
 * id and extension zip, the backup title and description, tag export_project_as_zip, no icon and
 * ExportTask(1) as its action. Equality depends only on type, so every BackupExportFormat equals
 * every other and shares the fixed hash code.
 */
package export;

import com.dradenia.gis.t4gis.R;

import app.export3.ExportTask;
import app.export6.ExportFormat;
import app.ui7.StyledText;

import kotlin.jvm.functions.Function6;
import androidx.compose.runtime.internal.ComposableLambda;


public final class BackupExportFormat extends ExportFormat {
    public static final BackupExportFormat INSTANCE = new BackupExportFormat("zip",
            new StyledText(R.string.backup, new StyledText[0], 0L, 252),
            new StyledText(R.string.backup_desc, new StyledText[0], 0L, 252), "zip", false, false,
            "export_project_as_zip", null, new ExportTask(1), 384);

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof BackupExportFormat)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return -295095017;
    }

    @Override
    public final String toString() {
        return "BackupExportFormat";
    }

    public BackupExportFormat(String id, StyledText title, StyledText description, String extension, boolean z,
            boolean z1, String tag, ComposableLambda icon, Function6 action, int i) {
        super(id, title, description, extension, z, z1, tag, icon, action, i);
    }
}
