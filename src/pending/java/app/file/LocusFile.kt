/*
 * Wraps an Android DocumentFile so that plain file-system files and content-provider documents can
 * be handled the same way. Every constructor ends in the DocumentFile one, which fixes type from
 * the URI scheme. Most operations then branch on that type: FILE goes to the file system directly,
 * while DOCUMENT goes through the DocumentFile or a ContentResolver. The absolute path is resolved
 * lazily by pathF and cached, and identity, equality and the path-based fallbacks all build on it.
 * Many members are alternate names that forward to one implementation, and the companion's
 * findFileNew does the child lookup that renameTo2 and findFile use.
 */
package app.file

import android.content.Context
import android.net.Uri
import androidx.documentfile.provider.DocumentFile
import app.base.BaseApplication
import app.common.AppContext
import app.intent.AppUtils
import com.dradenia.kmp.logger.LogCategory
import com.dradenia.kmp.logger.Logger
import com.dradenia.kmp.logger.LoggerDefault
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream
import java.net.URI

class LocusFile {

    /**
     * Wrapped document; every file operation reads it, and it never changes after construction.
     */
    @JvmField
    val document: DocumentFile

    /** The same document as [document], under the name Java callers read. */
    @JvmField
    val source: DocumentFile
    /**
     * Memo for pathF; null or blank means not resolved yet, so a lookup that gave null is tried
     * again on the next call.
     */
    private var cachedPath: String? = null

    /**
     * Turns a path or URI string into a document via documentFromPath before delegating to the
     * primary constructor.
     */
    constructor(path: String) : this(documentFromPath(path))

    constructor(file: File) : this(DocumentFile.fromFile(file))

    /**
     * Primary constructor that the others delegate to; type is decided here once from the URI
     * scheme, so "file" gives FILE and anything else, content URIs included, gives DOCUMENT.
     */
    constructor(document: DocumentFile) {
        this.document = document
        this.source = document
        this.type = when (document.uri.scheme) {
            "file" -> ExportFormat.FILE
            else -> ExportFormat.DOCUMENT
        }
    }

    val uri: Uri
        get() {
            return document.uri
        }

    @JvmField
    val type: ExportFormat

    /**
     * With isNullFileCheck false only existence counts; with it true, an existing regular file of
     * length 0 reports false, while a directory still reports true because isFile is false for it.
     */
    fun exists(isNullFileCheck: Boolean): Boolean {
        val exists = document.exists()
        if (!exists) {
            return false
        }

        if (!isNullFileCheck) {
            return true
        }

        // in some cases file can exist, but its length is zero. Check this as well and return false
        return document.isFile == false || document.length() > 0
    }

    fun canWrite(): Boolean {
        return when (type) {
            ExportFormat.DOCUMENT -> document.canWrite()
            ExportFormat.FILE -> document.canWrite()
        }
    }

    /**
     * Probes writability by creating and deleting a throwaway file: true only when
     * FileUtils.canWrite passes, the file is created and its delete succeeds; any exception is
     * logged and yields false.
     */
    fun canWriteDeepTest2(): Boolean {
        try {
            if (FileUtils.canWrite(this)) {
                val destinationFile = createFile(
                        "application/octet-stream",
                        "testing_file_to_delete"
                )
                if (destinationFile != null && destinationFile.document.delete()) {
                    return true
                }
            }
        } catch (e: Exception) {
            logD(e) { "canWriteDeepTest(), uri: $uri" }
        }

        return false
    }

    /**
     * Parent directory, tried in two orders: a DOCUMENT asks the DocumentFile first and falls back
     * to the file-system parent of the resolved path, while a FILE tries the path first and the
     * DocumentFile second; null when neither gives a parent.
     */
    val parent2: LocusFile?
        get() {
            return when (type) {
                ExportFormat.DOCUMENT -> {
                    val documentParent = document.parentFile
                    if (documentParent != null) {
                        return LocusFile(documentParent)
                    }
                    // Reached when the DocumentFile has no parent; the path from pathF, if it
                    // resolves, gives the parent as a FILE-typed wrapper.
                    val path = pathF()
                    if (path != null) {
                        val parent = File(path).parentFile
                        if (parent != null) {
                            return LocusFile(parent)
                        }
                        logW { "getParent(), unable to detect parent for 'Document'" }
                    }
                    null
                }
                ExportFormat.FILE -> {
                    val parent = pathF()?.let { File(it).parentFile }
                    if (parent != null) {
                        return LocusFile(parent)
                    }
                    val documentParent = document.parentFile
                    if (documentParent != null) {
                        return LocusFile(documentParent)
                    }
                    val file = pathF()?.let { File(it).parentFile }
                    if (file != null) {
                        logW { "getParent(), unable to detect parent for 'Document', so used file system instead" }
                        return LocusFile(file)
                    } else {
                        logW { "getParent(), unable to detect parent for 'Document'" }
                    }
                    null
                }
            }
        }

    /**
     * Wraps each child of this document; a null filter keeps them all, otherwise only children the
     * filter accepts, in the order the DocumentFile lists them. An empty directory gives an empty
     * list, not null.
     */
    fun listFiles(filter: ((LocusFile) -> Boolean)?): ArrayList<LocusFile> {
        val result = ArrayList<LocusFile>()
        val files = document.listFiles()
        if (files.isNotEmpty()) {
            for (file in files) {
                val locusFile = LocusFile(file)
                if (filter == null || filter(locusFile)) {
                    result.add(locusFile)
                }
            }
        }
        return result
    }

    /**
     * Resolves path against this directory on the file system, and only when that file exists
     * looks up its last name segment among the direct children via findChild; e.g.
     * "/maps/alps.map/" is trimmed to "maps/alps.map", checked on disk, then "alps.map" is
     * searched here.
     */
    fun getFile2(path: String): LocusFile? {
        // basic check which immediately terminate function if something is wrong
        if (!document.isDirectory) {
            logE { "getFile($path), current file is not directory" }
            return null
        } else if (path.isBlank()) {
            logE { "getFile($path), attempt to find file by invalid name" }
            return null
        }

        // check name
        var checkPath = path
        // Only one leading and one trailing slash are removed, so "//a" still starts with a slash.
        if (checkPath.startsWith("/")) {
            checkPath = checkPath.substring(1)
        }
        if (checkPath.endsWith("/")) {
            checkPath = checkPath.substring(0, checkPath.length - 1)
        }

        val file = File(pathF(), checkPath)
        if (file.exists()) {
            val name = file.name
            return findChild(name)
        }
        return null
    }

    /**
     * Linear scan of the listed children comparing names without case, so "Alps.MAP" matches
     * "alps.map"; the first match wins, and null comes back when nothing matches.
     */
    fun findChild(name: String): LocusFile? {
        val files = document.listFiles()
        for (file in files) {
            if (name.equals(file.name, true)) {
                return LocusFile(file)
            }
        }
        return null
    }

    /**
     * Creates a chain of nested directories, each inside the previous one: createDirectories("a",
     * " ", "b") skips the blank entry and returns a/b. With no names it returns this itself, and
     * the first failure throws IOException, leaving directories made so far in place.
     */
    fun createDirectories(vararg names: String): LocusFile {
        var dest = this
        for (name in names) {
            if (!name.isBlank()) {
                dest = dest.document.createDirectory(name)?.let { LocusFile(it) }
                        ?: throw IOException("Unable to create a directory $name inside $dest")
            }
        }
        return dest
    }

    /**
     * Providers may adjust the requested name, so for the generic binary type the created document
     * is renamed to the name FileUtils.getFileName derives whenever the two differ beyond case.
     */
    fun createFile(mimeType: String, displayName: String): LocusFile? {
        val document = document.createFile(mimeType, displayName) ?: return null
        val fixedDisplayName = app.location3.FileUtils.getFileName(displayName)
        if (mimeType == "application/octet-stream" && !document.name.equals(fixedDisplayName, ignoreCase = true)) {
            document.renameTo(fixedDisplayName)
        }
        return LocusFile(document)
    }

    /**
     * Removes any sibling already named destName first: flags 4 leaves bit 2 clear, so findFileNew
     * does a full child lookup, and a match is deleted. The rename is then tried up to 10 times
     * with a one-second sleep after each failure, so a lasting failure blocks for about ten
     * seconds and returns false.
     */
    fun renameTo2(destName: String): Boolean {
        val destFile = parent2?.let { findFileNew(it, destName, 4) }
        if (destFile != null) {
            logD { "renameTo($destName), deleting existing file: ${destFile.identity}" }
            FileUtils.deleteQuietly2(destFile, true)
        }

        // in case of an error, try it more times
        var success: Boolean
        var retry = 10
        do {
            success = document.renameTo(destName)
            if (success) {
                break
            }
            retry--

            try {
                logD { "renameTo($destName), retry $retry" }
                Thread.sleep(1000)
            } catch (e: InterruptedException) {
                logW(e) { "renameTo($destName), unable to rename ${getName()} to $destName" }
            }

        } while (retry > 0)

        return success
    }

    fun delete() {
        document.delete()
    }

    /** The document behind this file. */
    val documentFile: DocumentFile
        get() = document

    /** Name of the file, as [getName] gives it. */
    @get:JvmName("getNameValue")
    val name: String
        get() = getName()

    /** Name of the file, as [getName] gives it. */
    val displayName: String
        get() = getName()

    /** Absolute path of the file, null when it can't be resolved. */
    val path: String?
        get() = pathF()

    /** Absolute path of the file, null when it can't be resolved. */
    val path3: String?
        get() = pathF()

    /** The file at [path] on the file system. */
    val file: File
        get() = File(pathF() ?: "")

    /** Same as [parent2]. */
    val parent: LocusFile?
        get() = parent2

    /** Same as [path], in the call form. */
    fun path(): String? = pathF()

    /** Same as [parent2]. */
    fun parentDir(): LocusFile? = parent2

    /** Same as [parent2]. */
    fun getParentDir(): LocusFile? = parent2

    /** Absolute path of the file, null when it can't be resolved. */
    fun getFullPath(): String? = pathF()

    /** Absolute path of the file, null when it can't be resolved. */
    fun getFilePath(): String? = pathF()

    /** Whether this is a directory. */
    fun isDirectory(): Boolean = document.isDirectory

    /** Same as [listFiles]. */
    fun files(filter: ((LocusFile) -> Boolean)?): ArrayList<LocusFile> = listFiles(filter)

    /** The file [name] in this directory; it need not exist yet. */
    fun child(name: String): LocusFile = LocusFile(File(file, name))

    /** Name of the file without its last extension: "alps" for "alps.map". */
    fun baseName(): String = getName().substringBeforeLast('.')

    /** Creates the directory [name] in this directory; null when it can't be created. */
    fun createDirectory(name: String): LocusFile? = document.createDirectory(name)?.let { LocusFile(it) }

    /** Same as [getFile2]. */
    fun getFile(path: String): LocusFile? = getFile2(path)

    /** A child of this directory by name, see [findFileNew] (all lookups tried). */
    fun findFile(name: String): LocusFile? = findFileNew(this, name, 0)

    /** Same as [renameTo2]. */
    fun renameTo(destName: String): Boolean = renameTo2(destName)

    /** Stream of the content, see [openInputStream2]. */
    fun openInputStream(): FileInputStream? = openInputStream2(AppContext.app)

    /** Stream that replaces the content, see [openOutputStream2]. */
    fun openOutputStream(context: Context): OutputStream? = openOutputStream2(context, false)
    fun openOutputStream(): OutputStream? = openOutputStream2(AppContext.app, false)

    /**
     * Absolute path, computed once and cached: a FILE converts its file URI through java.net.URI
     * to a File, while a DOCUMENT asks AppUtils.getFilePathFromUri, which may give null.
     */
    private fun pathF(): String? {
        if (!cachedPath.isNullOrBlank()) {
            return cachedPath
        }

        cachedPath = when (type) {
            ExportFormat.FILE -> {
                File(URI(uri.toString())).absolutePath
            }
            ExportFormat.DOCUMENT -> {
                AppUtils.getFilePathFromUri(document.uri)
            }
        }
        return cachedPath
    }

    /**
     * Key for equality, hashing and log text: the URI string for DOCUMENT, the absolute path for
     * FILE.
     */
    val identity: String?
        get() {
            return when (type) {
                ExportFormat.DOCUMENT -> uri.toString()
                ExportFormat.FILE -> pathF()
            }
        }

    fun getName(): String {
        return document.name ?: ""
    }

    /**
     * DOCUMENT streams come from the ContentResolver and are cast to FileInputStream; FILE streams
     * open the URI's path directly, which must be non-null for the !! to pass.
     */
    fun openInputStream2(context: Context): FileInputStream? {
        return when (type) {
            ExportFormat.DOCUMENT -> {
                context.contentResolver.openInputStream(document.uri) as FileInputStream?
            }
            ExportFormat.FILE -> {
                FileInputStream(File(document.uri.path!!))
            }
        }
    }

    val baseName: String?
        get() {
            val fileName = getName()
            return app.location3.FileUtils.removeExtension(app.location3.FileUtils.getFileName(fileName))
        }

    /** Stream that writes the file from its start, opened with [context] or the app when it is null. */
    fun openOutputStreamDefault(context: Context?): OutputStream? = openOutputStream2(context ?: AppContext.app, false)

    /**
     * Opens for writing: append picks ContentResolver mode "wa" over "w" for DOCUMENT and sets the
     * FileOutputStream append flag for FILE, where missing parent directories are created first.
     */
    fun openOutputStream2(context: Context, append: Boolean): OutputStream? {
        when (type) {
            ExportFormat.DOCUMENT -> {
                val mode = if (append) "wa" else "w"
                return context.contentResolver.openOutputStream(document.uri, mode)
            }
            ExportFormat.FILE -> {
                val file = File(document.uri.path!!)
                app.location3.FileUtils.ensureParentDirectories(file)
                return FileOutputStream(file, append)
            }
        }
    }

    /**
     * Two wrappers are equal when their identity strings match, so a DOCUMENT and a FILE for the
     * same data differ unless those strings coincide; two with null identity compare equal.
     */
    override fun equals(other: Any?): Boolean {
        if (other === this) {
            return true
        }
        if (other !is LocusFile) {
            return false
        }
        return identity == other.identity
    }

    /**
     * Agrees with equals because both read only identity; a null identity hashes to 287.
     */
    override fun hashCode(): Int {
        return 287 + (identity?.hashCode() ?: 0)
    }

    override fun toString(): String {
        return "LocusFile [type: $type, text: $identity]"
    }

    companion object {
        @JvmStatic
        fun findFileNew(source: LocusFile, name: String, flags: Int): LocusFile? {
            // decode optional lookup modes
            var checkName = name
            // Flags are bit tests: bit 2 clear means try every lookup, bit 4 enables the direct
            // URI form. For example flags 0 or 4 give a child scan, while flags 6 gives tryAll
            // false and writeThrough true.
            val tryAll = flags and 2 == 0
            val writeThrough = flags and 4 != 0
            logD { "findFileNew($name, $tryAll), current: ${source.uri}" }

            // basic check which immediately terminate function if something is wrong
            if (!source.document.isDirectory) {
                logE { "findFileNew($name, $tryAll), current file is not directory" }
                return null
            } else if (name.isBlank()) {
                logE { "findFileNew($name, $tryAll), attempt to find file by invalid name" }
                return null
            }

            // check name
            if (checkName.startsWith("/")) {
                checkName = checkName.substring(1)
            }
            if (checkName.endsWith("/")) {
                checkName = checkName.substring(0, checkName.length - 1)
            }

            // check if file exists
            var file: LocusFile? = null
            // A DOCUMENT either scans children with findChild or, with tryAll false and
            // writeThrough set, builds a child URI by appending an encoded slash and the trimmed
            // name; a FILE builds the child File under this directory's path.
            when (source.type) {
                ExportFormat.DOCUMENT -> {
                    if (!tryAll && writeThrough) {
                        file = LocusFile(source.uri.toString() + "%2F" + checkName)
                    } else {
                        file = source.findChild(name)
                    }
                }
                ExportFormat.FILE -> {
                    file = LocusFile(File(source.pathF(), checkName))
                }
            }

            logD { "findFileNew($checkName, $tryAll), exists: ${file?.exists(false)}, current: ${source.document.uri}, found: ${file?.document?.uri}" }
            // Only a child that exists is returned; exists(false) does not reject empty files.
            return if (file != null && file.exists(false)) {
                file
            } else null
        }

        /** Same as [findFileNew]. */
        @JvmStatic
        fun findFile(source: LocusFile, name: String, flags: Int): LocusFile? = findFileNew(source, name, flags)

        /** Same as [openInputStreamDefault]; null for no file (the backup restore passes BackupFile.file). */
        @JvmStatic
        fun openInputStream(source: LocusFile?): FileInputStream? = source?.let { openInputStreamDefault(it) }

        /**
         * Opens with the application context, so callers need no context of their own.
         */
        @JvmStatic
        fun openInputStreamDefault(source: LocusFile): FileInputStream? {
            return source.openInputStream2(AppContext.getApp())
        }

        @JvmStatic
        fun openOutputStreamDefault(source: LocusFile, context: BaseApplication?, contextMode: Int): OutputStream? {
            // Bit 1 of contextMode picks the application context over the passed one; with that
            // bit clear the passed context must be non-null for the !! to pass.
            val ctx = if (contextMode and 1 != 0) AppContext.getApp() else context
            return source.openOutputStream2(ctx!!, false)
        }

    }

}

private fun documentFromPath(path: String): DocumentFile {
    return if (path.startsWith("file://")) {
        DocumentFile.fromFile(File(URI(path).path))
    } else {
        AppUtils.createDocumentFile(Uri.parse(path)) ?: DocumentFile.fromFile(File(path))
    }
}

// logging helpers, the message is built only when the level is enabled
private inline fun logD(ex: Throwable? = null, msg: () -> String) {
    val category = LogCategory.DEFAULT
    if (category.minPriority.value <= 3) {
        (Logger.logger ?: LoggerDefault).logDebug(Logger.buildTag(category, null), msg())
    }
}

/**
 * Besides the message, the throwable is handed to logWarning so it reaches the log output.
 */
private inline fun logW(ex: Throwable? = null, msg: () -> String) {
    val category = LogCategory.DEFAULT
    if (category.minPriority.value <= 5) {
        (Logger.logger ?: LoggerDefault).logWarning(Logger.buildTag(category, null), msg(), ex)
    }
}

private inline fun logE(ex: Throwable? = null, msg: () -> String) {
    val category = LogCategory.DEFAULT
    if (category.minPriority.value <= 6) {
        (Logger.logger ?: LoggerDefault).logError(Logger.buildTag(category, null), msg(), ex)
    }
}
