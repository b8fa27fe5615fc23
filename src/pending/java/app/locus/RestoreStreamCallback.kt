package app.locus

import app.backup.BackupSizeCounter
import app.backup2.BackupTask
import java.io.File
import java.io.InputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipInputStream
import kotlin.jvm.internal.Ref

/** Reading of a backup archive for the restore (MultiTaskSuspendLambda kind 1). */
object ZipUtilsCall {
    /** Hands each entry of the archive, with the stream positioned at its data, to [onEntry]. */
    @JvmStatic
    fun unzip(input: InputStream?, onEntry: (ZipEntry, InputStream) -> Unit) {
        ZipInputStream(input!!).use { zip -> generateSequence { zip.nextEntry }.forEach { onEntry(it, zip) } }
    }
}

/**
 * Restores one archive entry: it becomes the current entry that [progress] reports, and goes to
 * the first item whose restoreEntry takes it (each takes only the names it backed up).
 */
class RestoreStreamCallback(
    private val currentEntry: Ref.ObjectRef<Any?>,
    private val analysisDone: Ref.BooleanRef,
    private val items: List<BackupTask>,
    private val rootDir: File,
    private val progress: BackupSizeCounter,
    private val kind: Int
) : (ZipEntry, InputStream) -> Unit {
    override fun invoke(entry: ZipEntry, input: InputStream) {
        if (entry.isDirectory) return
        currentEntry.element = entry
        items.any { it.restoreEntry(input, rootDir, entry.name, progress) }
    }
}
