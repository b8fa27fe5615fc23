package backupmanager

import app.backup.BackupHelper
import app.backup2.BackupTask

/**
 * Whether [task] is selected in [items]. A list of tasks selects the tasks it holds; a list of
 * backup item states gives the state stored for the task, or [selectedByDefault] when none is
 * stored (see [BackupHelper.isItemEnabled]).
 */
fun isItemSelected(task: BackupTask, items: List<*>, selectedByDefault: Boolean): Boolean =
    if (items.any { it is BackupTask }) task in items else BackupHelper.isItemEnabled(task, items, selectedByDefault)
