/*
 * Handles SQLite corruption reports by removing database files, with each removal going through
 * backup rotation and then deletion. A database that is already closed has only its own path
 * removed. An open one has its attached list read, is closed, and then every attached file is
 * removed, or only the main path if the list could not be read.
 */
package app.db

import android.database.DatabaseErrorHandler
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteException
import app.intent.AppUtils
import app.db.rotateBackupFiles
import com.dradenia.kmp.logger.Logger
import java.io.File

internal class CorruptDatabaseHandler : DatabaseErrorHandler {

    override fun onCorruption(db: SQLiteDatabase) {
        Logger.e("Corruption reported by sqlite on database: ${db.path}")
        if (!db.isOpen) {
            deleteDatabaseFile(db.path)
            return
        }

        // Read before close(), because the attached list is queried through the open connection.
        val attachedDbs = try {
            db.attachedDbs
        } catch (_: SQLiteException) {
            null
        }
        try {
            db.close()
        } catch (_: SQLiteException) {
        }
        if (attachedDbs != null) {
            // Each pair's second value is the file path; Android's list includes the main
            // database, so its file is covered here too.
            for (p in attachedDbs) {
                deleteDatabaseFile(p.second)
            }
        } else {
            deleteDatabaseFile(db.path)
        }
    }

    companion object {
        private fun deleteDatabaseFile(fileName: String) {
            // in-memory databases and blank paths have no file behind them
            if (fileName.equals(":memory:", ignoreCase = true) ||
                fileName.trim { it <= ' ' }.isEmpty()) {
                return
            }
            Logger.e("renaming the database file: $fileName")
            // Any failure in rotation or deletion is only logged, so onCorruption does not throw
            // from this step.
            try {
                AppUtils.rotateBackupFiles(File(fileName))
                SQLiteDatabase.deleteDatabase(File(fileName))
            } catch (e: Exception) {
                Logger.w { "delete failed: ${e.message}" }
            }
        }
    }
}
