package app.archive2

import app.install.InstallException
import app.io.StreamCloser
import app.limits.StreamCopier
import app.location3.FileUtils
import app.model4.FileAnalysis
import app.ui.Utils
import app.view.ViewUtils
import com.dradenia.kmp.logger.LogCategory
import com.dradenia.kmp.logger.Logger
import com.dradenia.kmp.logger.LoggerDefault
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.nio.charset.Charset
import java.nio.charset.StandardCharsets
import java.util.Locale
import java.util.zip.Deflater
import java.util.zip.ZipEntry
import java.util.zip.ZipException
import java.util.zip.ZipFile
import java.util.zip.ZipInputStream
import java.util.zip.ZipOutputStream

object ArchiveUtils {

    /**
     * The order matters: analyzeFile2 falls back from each charset to the next one in this array.
     */
    @JvmField
    val charsets = arrayOf(StandardCharsets.UTF_8, Charset.forName("CP437"))

    /**
     * Analyze given archive and return charset, unpacked size and possible error.
     */
    @JvmStatic
    fun analyzeFile2(file: File, charset: Charset?, filters: Array<String>?): FileAnalysis {
        try {
            val zf = if (charset != null) ZipFile(file, ZipFile.OPEN_READ, charset) else ZipFile(file)
            var usize = 0L
            try {
                val ze1 = zf.entries()
                while (ze1.hasMoreElements()) {
                    val ze2 = ze1.nextElement()
                    if (!ze2.isDirectory &&
                            matchesEntryName(ze2.name, filters)) {
                        // Only non-directory entries that pass the filters add to the unpacked
                        // size.
                        usize += ze2.size
                    }
                }
            } finally {
                StreamCloser.closeQuietly(zf)
            }
            return FileAnalysis(charset, usize, null)
        } catch (e: Exception) {
            val category = LogCategory.DEFAULT
            if (category.minPriority.value <= 6) {
                (Logger.logger ?: LoggerDefault).logError(Logger.buildTag(category, null), "analyzeFile($file, $charset)", e)
            }
            val idx = charsets.indexOf(charset)
            // The retry only happens for a charset error and when a later charset exists. A null
            // charset has index -1 and is never retried, and the last charset ends the recursion.
            return if (isCharsetError(e) && idx >= 0 && idx < charsets.size - 1) {
                analyzeFile2(file, charsets[idx + 1], filters)
            } else {
                FileAnalysis(charset, 0, e)
            }
        }
    }

    /**
     * Iterate over given archive and try to find entry by given entry name.
     * @param inpRawZip given input stream
     * @param entryName entry name that we are trying to locate in this archive
     * @return zip input stream pointed to wanted entry or null if entry not found
     */
    @JvmStatic
    fun getEntry2(inpRawZip: FileInputStream, entryName: String) : ZipInputStream? {
        // iterate to proper entry
        var inp = ZipInputStream(inpRawZip.buffered())
        var entry: ZipEntry?
        do {
            entry = inp.nextEntry
        } while (entry != null && !entry.name.equals(entryName, true))
        // Closing the ZipInputStream also closes inpRawZip, so on a miss the caller's stream is
        // closed.
        if (entry == null) {
            StreamCloser.closeQuietly(inp)
            val category = LogCategory.DEFAULT
            if (category.minPriority.value <= 5) {
                (Logger.logger ?: LoggerDefault).logWarning(Logger.buildTag(category, null),
                    "getEntry($inpRawZip, $entryName), entry not found", null)
            }
            return null
        }
        // The stream is positioned at the data of the first entry whose name matches, ignoring
        // case. The caller owns it and closing it also closes inpRawZip.
        return inp
    }

    /**
     * Try to get information if given file is archive or not.
     * @param file given file descriptor.
     * @return `true` if file seems to be valid archive
     */
    @JvmStatic
    fun isArchive3(file: File): Boolean {
        // if file not exist, return false automatically
        if (!FileUtils.safeExists(file)) {
            return false
        }

        // check extension
        val extension = FileUtils.getExtension(file.name).lowercase(Locale.ROOT)
        // These extensions are accepted without opening the file, so a corrupt file with such a
        // name still counts as an archive.
        if (extension == "gpz" || extension == "kmz" || extension == "zip") {
            // well, we have formats that we are target - it is archive
            return true
        }

        // try to read a ZIP format
        try {
            // try to find first entry in archive
            FileInputStream(file).use { fis ->
                ZipInputStream(fis).use { zis ->
                    val entry = zis.nextEntry
                    // A readable ZIP with no entries counts as not an archive.
                    return entry != null
                }
            }
        } catch (e: Exception) {
            val category = LogCategory.DEFAULT
            if (category.minPriority.value <= 6) {
                (Logger.logger ?: LoggerDefault).logError(Logger.buildTag(category, null), "isArchive($file), checking zip", e)
            }
        }
        return false
    }

    /**
     * Simple method to get if filename matches set of filters.
     * @param name given file name
     * @param filters given set of filter
     */
    @JvmStatic
    fun matchesEntryName(name: String, filters: Array<String>?): Boolean {
        // With no filters, every entry matches.
        if (filters == null || filters.isEmpty()) {
            return true
        }
        val ext = FileUtils.getExtension(name)
        for (nextS in filters) {
            if (ViewUtils.matches(nextS, ext)) {
                return true
            }
        }
        return false
    }

    /**
     * Simple method to examine, if given exception is caused by bad charset.
     */
    @JvmStatic
    fun isCharsetError(e: Throwable?): Boolean {
        e?.message?.let { msg ->
            if (e is IllegalArgumentException) {
                // The match is case sensitive. Only these message fragments mark a failure as a
                // charset problem; any other failure is not retried.
                return msg.contains("MALFORMED", false)
            } else if (e is ZipException) {
                return msg.contains("bad entry name", false)
            }
        }
        return false
    }

    /**
     * Test if given target will be stored under given directory after ZIP unpacking.
     *
     * @param canonicalDest canonical path of wanted zip directory
     * @param targetFile output target file to test before it will be created on output stream
     * @return `true` if target file is stored under given directory
     */
    @JvmStatic
    fun isWithin2(targetFile: File, canonicalDest: String): Boolean {
        // test if location under directory
        val targetPath: String
        try {
            // Canonical form resolves ".." and symlinks, so a name like "../x" is checked by where
            // it really lands. If it cannot be resolved, the target counts as outside.
            targetPath = targetFile.canonicalPath
            // The separator is appended so that a sibling sharing the prefix is rejected. With
            // canonicalDest "/data/out", "/data/out/a.txt" passes but "/data/outside/a.txt" does
            // not. The directory itself also counts as inside.
            if (targetPath == canonicalDest ||
                    targetPath.startsWith(canonicalDest + File.separator, false)) {
                return true
            }
        } catch (e: IOException) {
            val category = LogCategory.DEFAULT
            if (category.minPriority.value <= 5) {
                (Logger.logger ?: LoggerDefault).logWarning(Logger.buildTag(category, null), "isWithin($canonicalDest, $targetFile)", e)
            }
        }
        return false
    }

    /**
     * Common method that will iterate through all entries within given input raw stream and will
     * handle if given entry.
     *
     * @param zipRawStream given input zip file
     * @param handleEntry handle lambda o be called during the process
     */
    @JvmStatic
    fun forEachEntry(
        zipRawStream: File,
        handleEntry: (zipEntry: ZipEntry, zis: ZipInputStream) -> Boolean
    ) {
        FileInputStream(zipRawStream).use { fis ->
            iterateEntries(fis, handleEntry)
        }
    }

    /**
     * Iterate over entries in given input stream.
     * @param zipRawStream input stream with zip data
     * @param handleEntry lambda that will be called on each entry in given archive. If such
     * lambda function return `true`, we try to continue iteration. If `false` is returned,
     * we should stop current processing.
     */
    @JvmStatic
    fun iterateEntries(
        zipRawStream: FileInputStream,
        handleEntry: (zipEntry: ZipEntry, zis: ZipInputStream) -> Boolean
    ) {
        ZipInputStream(zipRawStream.buffered()).use { zis ->
            while (true) {
                val zipEntry = try {
                    // A read error ends the iteration just like the end of the archive does, so
                    // callers cannot tell a truncated archive from a complete one.
                    zis.nextEntry
                } catch (e: Exception) {
                    val category = LogCategory.DEFAULT
                    if (category.minPriority.value <= 6) {
                        (Logger.logger ?: LoggerDefault).logError(Logger.buildTag(category, null), "iterate($zipRawStream)", e)
                    }
                    null
                } ?: break
                // Returning false from the handler stops the loop; the stream is still closed by
                // use.
                if (!handleEntry(zipEntry, zis)) {
                    break
                }
            }
        }
    }

    /**
     * Helper method to pack given files / folders to one archive.
     *
     * @param files list of files to pack. This list can contain files and / or folders.
     * @param zipFile expected destination archive file
     * @param namingCallback call-back to handle name change process. This can eventually change
     * directory structure. If you don't want to mess with files, just return same name back.
     */
    @Throws(InstallException::class)
    @Suppress("WeakerAccess")
    @JvmStatic
    @JvmOverloads
    fun packFiles(
        files: List<File>,
        zipFile: File,
        namingCallback: (String) -> String) {

        // check validity
        if (files.isEmpty()) {
            throw InstallException("No files to pack", 13)
        }

        // try to create ZIP
        try {
            // Closing through use finishes the archive by writing the central directory. The
            // stream is opened before writeEntries runs, so a failure can leave a partial zipFile
            // behind.
            ZipOutputStream(FileOutputStream(zipFile).buffered()).use { zos ->
                zos.setLevel(Deflater.BEST_COMPRESSION)
                writeEntries(files, zos, namingCallback, "")
            }
        } catch (e: IOException) {
            // I/O failures are rethrown as InstallException with the same code as the empty-list
            // case.
            throw InstallException(13, e)
        }
    }

    /**
     * Pack given directory into ZIP file.
     * @param dirIn input dir
     * @param fileOut output zip file
     * @throws InstallException
     */
    /** Same as [packDirectory]. */
    @Throws(InstallException::class)
    @JvmStatic
    fun zipDirectory(dirIn: File, fileOut: File) = packDirectory(dirIn, fileOut)

    @Throws(InstallException::class)
    @JvmStatic
    fun packDirectory(dirIn: File, fileOut: File) {
        // get list of files
        val children = dirIn.listFiles()
            ?: throw InstallException(
                if (!dirIn.exists()) "Given file '$dirIn' does not exist" else "Given file '$dirIn' is not a directory",
                13
            )

        // check files
        if (children.isEmpty()) {
            throw InstallException(
                "Given directory '$dirIn' is empty",
                13)
        }

        // pack files
        packFiles(children.toList(), fileOut) { it }
    }

    /**
     * Write current bunch of files to given archive.
     * @param files given bunch of files / folders to write
     * @param zos output stream
     * @param namingCallback call-back to handle name change process. This can eventually change
     * directory structure. If you don't want to mess with files, just return same name back.
     * @param rootDir root directory for this chain of entries
     */
    @Throws(IOException::class)
    @JvmStatic
    @JvmOverloads
    fun writeEntries(
        files: List<File>,
        zos: ZipOutputStream,
        namingCallback: (String) -> String,
        rootDir: String) {

        for (file in files) {
            val isFolder = file.isDirectory

            // prepare new relative name
            val newRelativeName = Utils.concat3(rootDir, file.name, if (isFolder) "/" else "")

            // handle right name of file inside ZIP
            val nameInZip = namingCallback(newRelativeName)

            // create entry in ZIP
            val entry = ZipEntry(nameInZip)
            // Folder names end with "/" so ZipEntry treats them as directories. Only files get a
            // size and time, and an empty folder still gets its own entry.
            if (!isFolder) {
                entry.size = file.length()
                entry.time = file.lastModified()
            }
            // add entry to stream
            zos.putNextEntry(entry)
            if (!isFolder) {
                // write file into ZIP
                FileUtils.copyFileToStream(file, zos, null)
            }
            // finish entry
            zos.closeEntry()

            // if current file is representing folder, pack it as well
            if (isFolder) {
                // listFiles returns null for an unreadable folder, and then its content is skipped
                // without an error.
                file.listFiles()?.let {
                    if (it.isNotEmpty()) {
                        // The unmapped name is passed as rootDir, so namingCallback always
                        // receives the full original path, for example "dir/sub/file.txt", rather
                        // than a path it already changed.
                        writeEntries(it.toList(), zos, namingCallback, newRelativeName)
                    }
                }
            }
        }
    }

    /**
     * Iterate on given input zip file and copy out entry defined by given entry name.
     *
     * @param inp source input stream with ZIP data
     * @param entryName entry name to find
     * @param outputStream output stream to write entry content
     */
    @Suppress("WeakerAccess")
    @JvmStatic
    fun unpackEntry2(
        inp: InputStream,
        entryName: String,
        outputStream: OutputStream
    ) {
        var zis = ZipInputStream(inp.buffered())
        try {
            // find proper entry in archive
            var entry: ZipEntry?
            do {
                entry = zis.nextEntry
            } while (entry != null && !entry.name.equals(entryName, true))

            // if entry not found then return failure
            if (entry == null) {
                val category = LogCategory.DEFAULT
                if (category.minPriority.value <= 5) {
                    (Logger.logger ?: LoggerDefault).logWarning(Logger.buildTag(category, null),
                        "unpackEntry($inp, $entryName), entry not found", null)
                }
                return
            }

            // read through entry and write it to desired output stream
            StreamCopier.copy(zis, outputStream, null)
        } finally {
            // close stream in all situations
            StreamCloser.closeQuietly(zis)
            // The output stream is closed even when the entry is not found, and then nothing is
            // written to it.
            StreamCloser.closeQuietly(outputStream)
        }
    }

    // The same checks under the names other callers use.

    @JvmStatic
    fun detectCharset(file: File, charset: Charset?, filters: Array<String>?): FileAnalysis =
        analyzeFile2(file, charset, filters)

    @JvmStatic
    fun isArchive(file: File): Boolean = isArchive3(file)

    @JvmStatic
    fun matchesFilter(name: String, filters: Array<String>?): Boolean = matchesEntryName(name, filters)

    @JvmStatic
    fun isEncodingError(e: Throwable?): Boolean = isCharsetError(e)

    @JvmStatic
    fun isInside(targetFile: File, canonicalDest: String): Boolean = isWithin2(targetFile, canonicalDest)

    @JvmStatic
    fun unpackEntry(inp: InputStream, entryName: String, outputStream: OutputStream) =
        unpackEntry2(inp, entryName, outputStream)

    /**
     * [iterateEntries] for a stream that may not have opened (null: there are no entries) and a
     * handler that returns its Boolean boxed; iteration goes on while it returns true.
     */
    @JvmStatic
    fun processZipEntries(zipRawStream: FileInputStream?, handleEntry: Function2<ZipEntry, ZipInputStream, *>) {
        zipRawStream ?: return
        iterateEntries(zipRawStream) { zipEntry, zis -> handleEntry(zipEntry, zis) == true }
    }
}
