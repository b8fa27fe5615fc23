package app.backup

import app.backup2.BackupTask
import backupmanager.isItemSelected

/** The restore coroutine's form of [isItemSelected]. */
object BackupSelection {
    @JvmStatic
    fun isSelected(task: BackupTask, items: List<*>, selectedByDefault: Boolean): Boolean =
        isItemSelected(task, items, selectedByDefault)
}
