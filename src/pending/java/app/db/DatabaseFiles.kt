package app.db

import app.intent.AppUtils
import java.io.File

/**
 * Keeps a copy of a database file before it is deleted: the file is renamed to "<name>.bak",
 * and an older "<name>.bak" is first moved to "<name>.bak2" (the one before that is dropped).
 */
fun AppUtils.rotateBackupFiles(file: File) {
    if (!file.exists()) {
        return
    }
    val backup = File(file.path + ".bak")
    val older = File(file.path + ".bak2")
    if (backup.exists()) {
        older.delete()
        backup.renameTo(older)
    }
    file.renameTo(backup)
}
