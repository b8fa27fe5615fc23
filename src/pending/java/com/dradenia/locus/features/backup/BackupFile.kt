/*
 * Describes one backup archive and which repository items it holds, with one flag per item whose
 * index matches the repository's item list. analyze2 opens the archive, marks the items whose
 * directory appears in it, and passes each entry to a SwitchLambda. It then fills hasBackupItems
 * in one of two ways: from info when info is set, or else from the archive's entry names, which
 * each item checks. writeObject and readObject save and restore the file and both flag arrays, but
 * not selected or info. indexOfItem turns a task into the index that these arrays use.
 */
package com.dradenia.locus.features.backup

import app.backup4.LocusWorkerBase
import app.archive.ArchiveUtils
import app.util8.ObjectReader
import app.util8.ObjectWriter
import com.dradenia.kmp.logger.LogCategory
import com.dradenia.kmp.logger.Logger
import com.dradenia.kmp.logger.LoggerDefault
import app.common.AppContext
import app.file.LocusFile
import serialization.SerializableObject
import app.backup2.BackupTask
import app.backup2.FileAnalysisContent
import errors.ErrorHandler
import zip.ZipUtils
import app.dispatch.SwitchLambda
import app.locus.ZipUtilsCall

/**
 * Represents a single backup file.
 */
class BackupFile() : SerializableObject() {

    companion object {

        /**
         * Get index of given backup item among all possible items.
         * @param item given item to check
         * @return index of given item
         */
        fun indexOfItem(item: BackupTask): Int {
            // The lookup compares by identity (===), so only the very instance held by the
            // repository matches; an equal copy does not.
            val items = (AppContext.getApp() as LocusWorkerBase).repository.items
            for (i in items.indices) {
                if (items[i] === item) {
                    return i
                }
            }
            // An unknown task is reported and then gets index 0, so callers cannot tell it apart
            // from the first item.
            ErrorHandler.handle("Cannot find requested 'item'")
            return 0
        }

        /** Same as [indexOfItem]. */
        @JvmStatic
        fun indexOf(item: BackupTask): Int = indexOfItem(item)

        /** Same as [indexOfItem]. */
        @JvmStatic
        fun getIndex(item: BackupTask): Int = indexOfItem(item)
    }

    /**
     * Corresponding file to this item.
     */
    @JvmField
    var file: LocusFile? = null

    /**
     * Informational file.
     */
    var info: BackupInfoFile? = null

    /**
     * Information regarding internal item presence.
     */
    var hasBackupItems: BooleanArray = BooleanArray(0)
        /**
         * Only analyze2 and readObject replace this array. The getter, available and content all
         * return this same instance, so writing into any of them changes these flags.
         */
        private set

    /** Which items the backup holds, the same as [hasBackupItems]. */
    val available: BooleanArray
        get() = hasBackupItems

    /** Which items the backup holds, the same as [hasBackupItems]. */
    val content: BooleanArray
        get() = hasBackupItems

    /** Items picked for restore, one flag per repository item (sized by [analyze2]). */
    @JvmField var selected: BooleanArray = BooleanArray(0)

    /**
     * Information regarding presence of item directories.
     */
    var hasDirItems: BooleanArray = BooleanArray(0)
        private set

    /**
     * Analyze information of this backup.
     * @param onlyDirs only dirs without any backup file
     * @return <code>true</code> if there are some backup data inside
     */
    fun analyze2(onlyDirs: Boolean): Boolean {
        if (LogCategory.DEFAULT.minPriority.value <= 3) {
            (Logger.logger ?: LoggerDefault).logDebug(Logger.buildTag(LogCategory.DEFAULT, null), "analyze($onlyDirs)")
        }

        // check if file is valid
        var valFile: LocusFile? = file
        // A file that is not an archive is treated like a null file. The method returns false
        // before the arrays are resized, so they keep their earlier contents.
        if (!ArchiveUtils.isArchive(valFile)) {
            valFile = null
        }
        valFile ?: return false

        // All three arrays are sized to the repository's item count, so index i matches items[i].
        // selected is cleared on every analysis that gets this far.
        val items = (AppContext.getApp() as LocusWorkerBase).repository.items
        hasBackupItems = BooleanArray(items.size)
        hasDirItems = BooleanArray(items.size)
        selected = BooleanArray(items.size)

        // read content
        hasDirItems.fill(false)
        try {
            ZipUtilsCall.unzip(LocusFile.openInputStreamDefault(valFile)) { entry, stream ->
                // mark items whose directory is present in the archive
                if (entry.isDirectory) {
                    // Directory entry names end with a slash, which is trimmed before comparing
                    // with the item id. For example, "maps/" matches an item whose id is "maps".
                    // Directories with no matching item are ignored.
                    val index = (AppContext.getApp() as LocusWorkerBase).repository.items
                        .indexOfFirst { it.id == entry.name.trimEnd('/') }
                    if (index >= 0) {
                        hasDirItems[index] = true
                    }
                }
                // the ".backup_info" entry that BackupManager.backupDataSync writes: SwitchLambda kind 3 parses it into info
                SwitchLambda(target = this, kind = 3).invoke(entry, stream)
            }
        } catch (e: Exception) {
            // Any failure while reading returns false. Directory flags already set before the
            // failure stay true.
            if (LogCategory.DEFAULT.minPriority.value <= 6) {
                (Logger.logger ?: LoggerDefault).logError(Logger.buildTag(LogCategory.DEFAULT, null),
                    "analyze($onlyDirs), file: " + valFile.path, e)
            }
            return false
        }

        // analyze content
        if (info != null) {
            // When info is set, an item counts as present if its totalSize value appears in
            // info.backupItems. For example, items with totalSize 5 and 9 and backupItems [9] give
            // flags [false, true], and the method returns true.
            var hasBackups = false
            for (i in items.indices) {
                val item = items[i]
                hasBackupItems[i] = info!!.backupItems.contains(item.totalSize)
                if (hasBackupItems[i]) {
                    hasBackups = true
                }
            }
            if (LogCategory.DEFAULT.minPriority.value <= 3) {
                (Logger.logger ?: LoggerDefault).logDebug(Logger.buildTag(LogCategory.DEFAULT, null),
                    "analyze(), info: " + info!! + ", hasBackups: " + hasBackups)
            }
            return hasBackups
        } else {
            // With no info and onlyDirs true, nothing more is checked and the result is false,
            // though hasDirItems stays filled.
            if (!onlyDirs) {
                // collect names of all entries in the archive
                var fileNames: List<String> = emptyList()
                // The archive is opened again here because the first pass has already used its
                // stream. If the stream is null, the name list stays empty and the result is
                // false.
                if (ArchiveUtils.isArchive(valFile)) {
                    val stream = LocusFile.openInputStreamDefault(valFile)
                    if (stream != null) {
                        val names = ArrayList<String>()
                        fileNames = names
                        ZipUtils.readEntries(stream) { entry -> names.add(entry.name) }
                    }
                }
                // An archive with no entries skips the item checks and ends in false.
                if (fileNames.isNotEmpty()) {
                    val content = FileAnalysisContent(fileNames)
                    if (LogCategory.DEFAULT.minPriority.value <= 3) {
                        (Logger.logger ?: LoggerDefault).logDebug(Logger.buildTag(LogCategory.DEFAULT, null),
                            "analyze(), handling " + fileNames.size + " items, only dirs: " + content.fileNames.size)
                    }
                    if (LogCategory.DEFAULT.minPriority.value <= 3) {
                        (Logger.logger ?: LoggerDefault).logDebug(Logger.buildTag(LogCategory.DEFAULT, null),
                            "  dirs: " + content.fileNames.joinToString())
                    }
                    var hasAny = false
                    for (i in items.indices) {
                        val item = items[i]
                        if (LogCategory.DEFAULT.minPriority.value <= 3) {
                            (Logger.logger ?: LoggerDefault).logDebug(Logger.buildTag(LogCategory.DEFAULT, null),
                                "  analyze(), checking " + item.getDescription())
                        }
                        // Without an info file, each item decides for itself, through
                        // matchesContent, whether the entry names show its data.
                        hasBackupItems[i] = item.matchesContent(content)
                        if (LogCategory.DEFAULT.minPriority.value <= 3) {
                            (Logger.logger ?: LoggerDefault).logDebug(Logger.buildTag(LogCategory.DEFAULT, null),
                                "  analyze(), done, has: " + hasBackupItems[i])
                        }
                        if (hasBackupItems[i]) {
                            hasAny = true
                        }
                    }
                    // True if at least one item matched.
                    return hasAny
                }
            }
        }
        return false
    }

    // SERIALIZABLE OBJECT

    override fun getVersion(): Int {
        // readObject receives this version but does not act on it.
        return 0
    }

    /**
     * Layout: a presence byte, then the file URI string when the file is present. Next come an int
     * count followed by one byte per flag, for hasBackupItems and then for hasDirItems.
     */
    override fun writeObject(oos: ObjectWriter) {
        // write file if available
        if (file != null) {
            oos.write(1)
            oos.writeString(file!!.uri.toString())
        } else {
            oos.write(0)
        }

        // write backup items
        if (hasBackupItems.isEmpty()) {
            // An empty array is written as count 0 with no flag bytes, which readObject turns back
            // into an empty array.
            oos.writeInt(0)
        } else {
            oos.writeInt(hasBackupItems.size)
            for (b in hasBackupItems) {
                oos.write(if (b) 1 else 0)
            }
        }

        // write dir items
        if (hasDirItems.isEmpty()) {
            oos.writeInt(0)
        } else {
            oos.writeInt(hasDirItems.size)
            for (b in hasDirItems) {
                oos.write(if (b) 1 else 0)
            }
        }
    }

    /**
     * Fields are read in exactly the order writeObject writes them. Changing either method alone
     * misaligns the stream.
     */
    override fun readObject(version: Int, ois: ObjectReader) {
        // The file is rebuilt from its saved URI string.
        file = if (ois.readBoolean()) LocusFile(ois.readString()) else null
        // A count of 0 yields an empty array, as after a save made before any analysis.
        var count = ois.readInt()
        hasBackupItems = BooleanArray(count)
        for (i in 0 until count) {
            hasBackupItems[i] = ois.readBoolean()
        }
        count = ois.readInt()
        hasDirItems = BooleanArray(count)
        for (i in 0 until count) {
            hasDirItems[i] = ois.readBoolean()
        }
    }
}
