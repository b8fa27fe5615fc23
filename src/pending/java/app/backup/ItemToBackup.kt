/*
 * Pairs a backup task with the size of its data under a file, measured once, and a processed flag
 * that can only be set, never cleared; equality and hashing use only the task.
 */
package app.backup

import app.backup2.BackupTask
import java.io.File
import kotlinx.coroutines.runBlocking

class ItemToBackup(file: File, val item: BackupTask) {

    // size of the item's data, measured once on creation
    val size: Long = runBlocking { item.getFileSize(file) }

    var isProcessed = false
        private set

    fun markProcessed() {
        isProcessed = true
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is ItemToBackup) {
            return false
        }
        // file is not compared, so two instances for the same task are equal even when they were
        // built from different files.
        if (item != other.item) {
            return false
        }
        return true
    }

    override fun hashCode(): Int = item.hashCode()

    override fun toString(): String = "ItemToBackup(item=$item)"
}
