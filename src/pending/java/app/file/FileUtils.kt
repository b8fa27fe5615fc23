package app.file

import app.actions.AppHelpers
import app.dispatch.MultiTypeCallback
import app.install.InstallException
import app.io.IndexedSampleListener
import app.limits.StreamCopier
import app.util4.AppUtils as AppUtils
import app.location3.FileUtils as PathUtils
import app.io.StreamCloser
import app.util.android.GenericCallbackHandler
import com.dradenia.kmp.logger.LogCategory
import com.dradenia.kmp.logger.Logger
import com.dradenia.kmp.logger.LoggerDefault
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.BufferedOutputStream
import java.io.ByteArrayInputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.util.Locale

/**
 * Common utils for file manipulation on [LocusFile] level: checks, copying, deleting,
 * reading, writing and computing of sizes.
 */

    object FileUtils {

        /** Whether the file exists and can be written to. */
        fun canWrite(file: LocusFile?): Boolean = file != null && file.exists(false) && file.canWrite()

        /** The object itself, for Java callers that reach it as a field. */
        @JvmField
        val instance: FileUtils = this

        /** The same as [deleteDirectory2]. */
        @JvmStatic
        fun deleteDirectory(dir: LocusFile, deleteItself: Boolean): Boolean = deleteDirectory2(dir, deleteItself)

        /** The same as [deleteQuietly2]: a file, or a directory ([recursive] also deletes it). */
        @JvmStatic
        fun deleteFile(file: LocusFile?, recursive: Boolean): Boolean = deleteQuietly2(file, recursive)

        /** The whole content of the file ([readBytes]), or null if it can't be read. */
        @JvmStatic
        fun readText(file: LocusFile): ByteArray? = readBytes(file)

        /**
         * Check if input directory exists and if not, try to create directory structure.
         *
         * @param dir    path to check
         * @return <code>true</code> if input path is a directory and exists
         */
        @JvmStatic
        fun checkDir2(dir: LocusFile?): Boolean {
            try {
                if (dir == null) {
                    throw IOException("Invalid directory parameter")
                }
                if (dir.exists(false)) {
                    if (!dir.document.isDirectory()) {
                        throw IOException("File " + dir + " exists, but is not a directory.")
                    } else {
                        return true
                    }
                } else {
                    // Only type ordinal 0 is created through java.io.File. Ordinal 1 reports
                    // success without creating anything, and any other type fails.
                    when (dir.type.ordinal) {
                        0 -> {
                            val file = File(dir.path3!!)
                            val created = file.mkdirs()
                            // mkdirs() also returns false when the directory already exists, for
                            // example when it was created concurrently, so the final isDirectory()
                            // decides.
                            if (!created && !file.isDirectory) {
                                throw IOException("Unable to create directory " + file)
                            }
                            return true
                        }

                        1 -> {
                            return true
                        }

                        else -> {
                            // This is caught below like every other failure, so callers only ever
                            // see false.
                            throw InstallException(11)
                        }
                    }
                }
            } catch (e: Exception) {
                val category = LogCategory.DEFAULT
                if (category.minPriority.value <= 6) {
                    (Logger.logger ?: LoggerDefault).logError(Logger.buildTag(category, null), "checkDir($dir)", e)
                }
                return false
            }
        }

        /**
         * Copy content of a valid file into the given output stream. The output stream
         * stays open.
         *
         * @param file file to read data from
         * @param output stream to write data into
         * @param progressListener optional listener for the copy progress
         * @throws IOException if input file is not valid or operation fails
         */
        @JvmStatic
        fun copyFileToStream(file: LocusFile, output: OutputStream, progressListener: IndexedSampleListener?) {
            if (isFileValid2(file)) {
                val input = LocusFile.openInputStreamDefault(file)
                try {
                    StreamCopier.copy(input!!, output, progressListener)
                } finally {
                    // Only the input opened here is closed. The caller's output stream stays open.
                    StreamCloser.closeQuietly(input)
                }
            } else {
                // Fails with an IOException when the source is missing or is a directory.
                MultiTypeCallback.throwIoExceptionMessage("Input file '" + file + "' is not valid")
            }
        }

        /**
         * Write the whole content of an input stream into a file. After copying all data,
         * the output stream of the file is closed.
         *
         * @param input input stream to read data from
         * @param file file to write all data into. If file already exists, it's overwritten.
         * @throws IOException if operation fails
         */
        @JvmStatic
        fun writeStreamToFile(input: InputStream, file: LocusFile) {
            var output: BufferedOutputStream? = null
            try {
                output = openOutputStream(file)
                // The input stream is left open and remains the caller's to close.
                StreamCopier.copy(input, output, null)
            } finally {
                if (output != null) {
                    StreamCloser.closeQuietly(output)
                }
            }
        }

        /**
         * Copy content of one file into another file.
         *
         * @param srcFile source one
         * @param dstFile dst one
         * @param check   if perform a size check after
         * @throws IOException if operation fails
         */
        fun copyFile(srcFile: LocusFile, dstFile: LocusFile, check: Boolean) {
            val srcDoc = srcFile.document
            val dstDoc = dstFile.document
            var output: BufferedOutputStream? = null
            try {
                // The output is closed before the sizes are compared below, so buffered bytes
                // reach the destination before its length is read.
                output = openOutputStream(dstFile)
                copyFileToStream(srcFile, output, null)
            } finally {
                if (output != null) {
                    StreamCloser.closeQuietly(output)
                }
            }

            // check size
            if (check) {
                val len1 = srcDoc.length()
                val len2 = dstDoc.length()
                if (len1 != len2) {
                    throw IOException("Copied file " + srcFile.name + " does not match it's original, size: " + len1 + " vs " + len2)
                }
            }
        }

        /**
         * Automatically create minimal .nomedia file.
         *
         * @param dir location for .nomedia file
         */
        fun createNoMediaFile2(dir: LocusFile) {
            try {
                // A missing directory is logged and left alone. It is not created here.
                if (!exists3(dir)) {
                    val category = LogCategory.DEFAULT
                    if (category.minPriority.value <= 5) {
                        (Logger.logger ?: LoggerDefault).logWarning(
                            Logger.buildTag(category, null),
                            "createNoMediaFile($dir), parent directory does not exists",
                            null
                        )
                    }
                    return
                }

                // create the file only if it does not exist yet
                val noMedia = LocusFile.findFile(dir, ".nomedia", 6)
                if (noMedia == null) {
                    // The marker file is created empty.
                    dir.createFile("application/octet-stream", ".nomedia")
                }
            } catch (e: IOException) {
                val category = LogCategory.DEFAULT
                if (category.minPriority.value <= 5) {
                    (Logger.logger ?: LoggerDefault).logWarning(Logger.buildTag(category, null), "createNoMediaFile($dir)", e)
                }
            }
        }

        /**
         * Delete whole directory. Delete both files and sub-directories.
         *
         * @param dir      folder to delete
         * @param deleteItself <code>true</code> to delete all inside as well itself
         * @return <code>true</code> if input directory was successfully deleted
         */
        fun deleteDirectory2(dir: LocusFile, deleteItself: Boolean): Boolean {
            // A missing path or a non-directory returns false without touching anything.
            if (isDirectoryValid2(dir)) {
                try {
                    // delete folder content
                    clearDirectory(dir)

                    // set directory to delete
                    if (deleteItself) {
                        // This can succeed only after clearDirectory has emptied the directory.
                        if (!dir.document.delete()) {
                            throw IOException("Unable to delete dir $dir")
                        }
                    }
                    return true
                } catch (e: IOException) {
                    val category = LogCategory.DEFAULT
                    if (category.minPriority.value <= 6) {
                        (Logger.logger ?: LoggerDefault).logError(
                            Logger.buildTag(category, null),
                            "deleteDirectory($dir, $deleteItself)",
                            e
                        )
                    }
                }
            }
            return false
        }

        /**
         * Remove complete sub-structure of given directory. This call ensure that
         * all sub-directories will be deleted together with all files contained
         * within structure.
         *
         * @param dir directory to process
         * @throws IOException if directory or some file contained within it cannot
         * be successfully deleted
         */
        @Throws(IOException::class)
        fun clearDirectory(dir: LocusFile) {
            // check if it's a directory
            if (!dir.exists(false)) {
                val name = dir.toString();
                throw IllegalArgumentException("$name does not exist")
            }
            if (!dir.document.isDirectory()) {
                val name = dir.toString();
                throw IllegalArgumentException("$name is not a directory")
            }

            // iterate over directory content
            var exceptionToLog: IOException? = null
            // The loop keeps going after a failed item, so as much as possible is removed. Only
            // the last IOException is rethrown at the end.
            val children = dir.listFiles(null)
            for (item in children) {
                try {
                    if (item.document.isDirectory()) {
                        // Subdirectory failures are logged inside deleteDirectory2, which reports
                        // them by returning false instead of throwing.
                        deleteDirectory2(item, true)
                        continue
                    }

                    // check existence first, so a missing file gives a different
                    // error than a file that failed to delete
                    var exists = item.exists(false)
                    if (!item.document.delete()) {
                        if (exists) {
                            throw IOException("Unable to delete file: " + item)
                        } else {
                            throw FileNotFoundException("File does not exist: " + item)
                        }
                    }
                } catch (e: IOException) {
                    exceptionToLog = e
                }
            }
            if (exceptionToLog != null) {
                throw exceptionToLog
            }
        }

        /**
         * Delete inner file from input directory with given name.
         *
         * @param dir  input directory
         * @param fileName name of child file to be deleted
         */
        @JvmStatic
        fun deleteFile2(dir: LocusFile, fileName: String) {
            if (isDirectoryValid2(dir)) {
                // A missing child is only logged. An invalid dir is ignored with a debug log.
                val child = dir.getFile2(fileName)
                if (child != null) {
                    // The delete result is not checked, so a failed delete passes silently.
                    child.document.delete()
                } else {
                    val category = LogCategory.DEFAULT
                    if (category.minPriority.value <= 5) {
                        (Logger.logger ?: LoggerDefault).logWarning(
                            Logger.buildTag(category, null),
                            "deleteFile($dir, $fileName), unable to locate file",
                            null
                        )
                    }
                }
            }
        }

        /**
         * Try to quietly delete file or directory. If input path is a directory,
         * all inner items are deleted and the directory itself as well in case of recursive flag
         *
         * @param file          file or directory to delete
         * @param recursive for directories, <code>true</code> to delete also the directory itself
         * @return <code>true</code> if input item was successfully deleted,
         * <code>false</code> for non-existing file
         */
        @JvmStatic
        fun deleteQuietly2(file: LocusFile?, recursive: Boolean): Boolean {
            // Null or non-existent input returns false and logs only at debug level.
            if (file != null && file.exists(false)) {
                try {
                    // For a plain file the recursive flag has no effect.
                    return if (file.document.isDirectory()) {
                        deleteDirectory2(file, recursive)
                    } else {
                        file.document.delete()
                    }
                } catch (e: Exception) {
                    val category = LogCategory.DEFAULT
                    if (category.minPriority.value <= 5) {
                        (Logger.logger ?: LoggerDefault).logWarning(Logger.buildTag(category, null), "deleteQuietly($file)", null)
                    }
                }
            } else {
                val category = LogCategory.DEFAULT
                if (category.minPriority.value <= 3) {
                    (Logger.logger ?: LoggerDefault).logDebug(
                        Logger.buildTag(category, null),
                        "deleteQuietly($file), file object is invalid or not exists"
                    )
                }
            }
            return false
        }

        /**
         * Quietly delete given file or whole directory together with all its content.
         */
        fun deleteRecursive(file: LocusFile): Boolean {
            return deleteQuietly2(file, true)
        }

        /**
         * Check if input file exists or not.
         *
         * @param file file to be probed
         * @return <code>true</code> if such file exists on storage
         */
        @JvmStatic
        fun exists3(file: LocusFile?): Boolean {
            // A null file or an exception while probing counts as not existing.
            try {
                if (file != null && file.exists(false)) {
                    return true
                }
            } catch (e: Exception) {
                val category = LogCategory.DEFAULT
                if (category.minPriority.value <= 6) {
                    (Logger.logger ?: LoggerDefault).logError(Logger.buildTag(category, null), "exists($file)", e)
                }
            }
            return false
        }

        /**
         * Create MD5 hash from given file.
         *
         * @param file file used for checksum check
         * @return string representation of file hash
         */
        fun generateMD5Hash(file: LocusFile): String? {
            if (!isFileValid2(file)) {
                val category = LogCategory.DEFAULT
                if (category.minPriority.value <= 5) {
                    (Logger.logger ?: LoggerDefault).logWarning(
                        Logger.buildTag(category, null),
                        "generateMD5hash($file), invalid file",
                        null
                    )
                }
                return null
            }

            // check file path
            val path = file.path3
            // The hash is read through a java.io.File built from path3, so only items with a
            // filesystem path can be hashed.
            if (!PathUtils.pathExists(path!!)) {
                val category = LogCategory.DEFAULT
                if (category.minPriority.value <= 5) {
                    (Logger.logger ?: LoggerDefault).logWarning(
                        Logger.buildTag(category, null),
                        "generateMD5hash($file), invalid absolute path:$path",
                        null
                    )
                }
                return null
            }

            // generate MD5
            return AppUtils.computeMd5(File(path))
        }

        /**
         * Check if input file represents a valid directory - does exists and is associated
         * with directory.
         *
         * @param dir directory to be checked
         * @return <code>true</code> if directory is valid
         */
        @JvmStatic
        fun isDirectoryValid2(dir: LocusFile?): Boolean {
            // exists3 already rejects null. The explicit null check lets dir be used as non-null
            // after it.
            if (!exists3(dir) || dir == null || !dir.document.isDirectory()) {
                val category = LogCategory.DEFAULT
                if (category.minPriority.value <= 3) {
                    (Logger.logger ?: LoggerDefault).logDebug(
                        Logger.buildTag(category, null),
                        "isDirectoryValid($dir), directory do not exists or not a directory"
                    )
                }
                return false
            }
            return true
        }

        /**
         * Check if input file represents correct file - does exists and it is no directory.
         *
         * @param file file to be checked
         * @return <code>true</code> if file is valid
         */
        @JvmStatic
        fun isFileValid2(file: LocusFile?): Boolean {
            // This also rejects directories, so only regular files pass.
            if (!exists3(file) || file == null || !file.document.isFile()) {
                val category = LogCategory.DEFAULT
                if (category.minPriority.value <= 3) {
                    (Logger.logger ?: LoggerDefault).logDebug(
                        Logger.buildTag(category, null),
                        "isFileValid($file), file do not exists or is not a file"
                    )
                }
                return false
            }
            return true
        }

        /**
         * Read content of input file.
         *
         * @param file file to load
         * @return byte array or <code>NULL</code> if fails
         */
        fun readBytes(file: LocusFile): ByteArray? {
            return loadBytes2(file, -1)
        }

        /**
         * Create and return output stream for given file. After such stream is used,
         * it MUST be closed using either closing via close() method or via static
         * call StreamCloser.closeQuietly(s).
         *
         * @param file file to be opened
         * @return open output stream
         * @throws IOException if operation fails
         */
        @Throws(IOException::class)
        fun openOutputStream(file: LocusFile): BufferedOutputStream {
            // pre-check all NECESSARY conditions - directory
            if (checkDir2(file.parent2)) {
                // The parent directory must exist or be creatable before the stream is opened.
                val stream = BufferedOutputStream(LocusFile.openOutputStreamDefault(file, null, 1))
                return stream
            } else {
                // The else branch has no return, so this call must throw and never return
                // normally.
                throw IOException("Unable to open stream for file '" + file + "'")
            }
        }

        /**
         * Block save file to storage from given input byte array.
         *
         * @param file  file to save content
         * @param bytes array to be saved
         */
        @JvmStatic
        fun saveBytes2(file: LocusFile, bytes: ByteArray) {
            // This locks the same FileUtils monitor as the @Synchronized loadBytes2, so saves and
            // loads never overlap.
            synchronized(this,{
            try {
                val input = ByteArrayInputStream(bytes)
                FileUtils.writeStreamToFile(input, file)
            } catch (e: Exception) {
                val category = LogCategory.DEFAULT
                if (category.minPriority.value <= 6) {
                    (Logger.logger ?: LoggerDefault).logError(
                        Logger.buildTag(category, null),
                        "saveBytes($bytes, $file, false)",
                        e
                    )
                }
            }})
        }

        /**
         * Compute size of a single item one level deeper and add it to the shared list of sizes.
         */
        @JvmStatic
        suspend fun addFileSize(
            validMime: Array<String>,
            timestamp: Long,
            sizes: ArrayList<Long>,
            file: LocusFile
        ) {
            // Children are measured one nesting level deeper than their parent, so only the root
            // call of sumSizes ever sees level 0.
            val size = sumSizes(file, validMime, timestamp + 1)
            // Parallel children of one directory add into the same list, and ArrayList is not
            // thread safe.
            synchronized(sizes,{
            sizes.add(size)})
        }

        /**
         * Get size of whole directory structure.
         *
         * @param dirFile source data to process
         * @return <code>Long</code> total size of directory
         */
         suspend fun getTotalSize(dirFile: LocusFile): Long {
            // With an empty filter, only the root's children are sized in parallel. Every deeper
            // level is walked sequentially.
            val validMime = arrayOf<String>()
            return getTotalSizeFiltered(dirFile, validMime)
        }

        /**
         * Synchronize source folder with destination. Directories are synchronized
         * recursively, files accepted by the handler are copied into destination (replacing
         * existing files) and the handler is notified about every copied file.
         *
         * @param srcDirFile source dir to process
         * @param dstDirFile destination dir to be  processed
         * @param byteAH  interface for external handling of items
         */
        fun syncDirectory(srcDirFile: LocusFile, dstDirFile: LocusFile, byteAH: AppHelpers) {
            // get basic information
            val srcArr = srcDirFile.listFiles(null)
            // This is a snapshot taken before the loop. Items created in the destination during
            // this sync are not listed in it.
            val dstArr = dstDirFile.listFiles(null)
            // copy dirs and files from source to destination
            for (src_ in srcArr) {
                // go through source items
                if (src_.document.isDirectory()) {
                    // handle directory
                    var dst_: LocusFile? = null
                    for (file2 in dstArr) {
                        // Items are matched by exact, case-sensitive name.
                        if (file2.name == src_.name) {
                            dst_ = file2
                            break
                        }
                    }
                    // When the name is taken by something that is not a directory, createDirectory
                    // is still called with that name.
                    if (dst_ != null && dst_.document
                            .isDirectory()
                    ) {
                        // here is destination directory
                    } else {
                        // destination is not directory, create it
                        dst_ = dstDirFile.createDirectory(src_.name)
                    }

                    // do sync inside this level directories
                    syncDirectory(src_, dst_!!, byteAH)
                } else {
                    // handle file, continue only with items accepted by the handler
                    if (!byteAH.isItemSame(dstDirFile, src_)) {
                        // Files the handler does not accept are skipped and are neither deleted
                        // nor notified.
                        continue
                    }
                    var dst_: LocusFile? = null
                    for (file2 in dstArr) {
                        if (file2.name == src_.name) {
                            dst_ = file2
                            break
                        }
                    }
                    if (dst_ != null && dst_.document.isFile()) {
                        // destination file exists, copy & delete
                    } else {
                        // destination file does not exists, copy only
                        dst_ = null
                    }

                    // delete previous file
                    if (dst_ != null) {
                        // An existing destination file is deleted before a new one is created in
                        // its place.
                        deleteQuietly2(dst_, true)
                    }

                    // create new file object
                    dst_ = dstDirFile.createFile("application/octet-stream", src_.name)
                    if (dst_ == null) {
                        // This must throw, because dst_ is used as non-null right after.
                        throw IOException("Unable to create new file " + src_.name + " for " + dstDirFile)
                    }

                    // copy content
                    if (!src_.name.equals(".nomedia", ignoreCase = true)) {
                        // The size check is on, so a mismatch throws and stops the rest of the
                        // sync.
                        copyFile(src_, dst_, true)
                    }

                    // notify interface
                    byteAH.onRouteChanged(src_, dst_)
                }
            }
        }

        /**
         * Safely open given file to read it's content.
         *
         * @param file    valid file to process
         * @param maxSize maximal file size in bytes. If greater, nothing is returned
         * @return byte array or <code>NULL</code> if fails
         */
        @Synchronized
        fun loadBytes2(file: LocusFile, maxSize: Int): ByteArray? {
            // check data
            if (!isFileValid2(file)) {
                // Missing files and directories give null, the same result as a read error.
                return null
            }

            // do loading
            var input: FileInputStream? = null
            try {
                input = LocusFile.openInputStreamDefault(file)
                val data = StreamCopier.readBytes(maxSize, input!!)
                return data
            } catch (e: Exception) {
                val category = LogCategory.DEFAULT
                if (category.minPriority.value <= 6) {
                    (Logger.logger ?: LoggerDefault).logError(Logger.buildTag(category, null), "loadBytes($file, $maxSize)", e)
                }
            } finally {
                if (input != null) {
                    StreamCloser.closeQuietly(input)
                }
            }
            return null
        }

        /**
         * Compute size of the given file or of all files inside the given directory.
         *
         * @param file        file to be processed
         * @param validMime   lower-cased names used to decide how nested directories are processed
         * @param timeStamp   nesting level of the processed item, <code>0</code> for the root
         * @return total size in bytes
         */
         suspend fun sumSizes(
            file: LocusFile,
            validMime: Array<String>,
            timeStamp: Long
        ): Long {
            // do basic check
            val exists = file.exists(false)
            val document = file.document

            // A missing item throws instead of counting as zero. This aborts the whole size
            // computation, including any parallel siblings.
            if (!exists) {
                val name = file.toString();
                throw IllegalArgumentException("$name does not exist")
            }

            if (!document.isDirectory()) {
                // A plain file contributes its own length and ends the recursion.
                return document.length()
            }

            val sizeArray = ArrayList<Long>() // additions are synchronized on this list
            // The root (level 0) and any directory whose lower-cased name is in validMime have
            // their children sized in parallel. All other directories are walked one child after
            // another. With an empty validMime, only the root's children run in parallel.
            if (timeStamp != 0L && !validMime.contains(file.name.lowercase(Locale.ROOT))) {
                for (file2 in file.listFiles(null)) {
                    addFileSize(validMime, timeStamp, sizeArray, file2)
                }
            } else {
                // process children in parallel and wait for all of them
                withContext(Dispatchers.IO + kotlinx.coroutines.Job()) {
                    for (child in file.listFiles(null)) {
                        // Children may run concurrently and all add into the same sizeArray, which
                        // is why addFileSize locks on the list.
                        launch {
                            addFileSize(validMime, timeStamp, sizeArray, child)
                        }
                    }
                }
            }

            // consolidate results
            var totalSize: Long = 0
            for (aSizeArray in sizeArray) {
                totalSize += aSizeArray
            }
            return totalSize
        }

        /**
         * Acquire total size of given directory for summary of sizes of all inner files
         * with optional mime type filter.
         *
         * @param dirFile     source data to process
         * @param validMimeIn content of mime to be filtered
         * @return <code>Long</code> total size of directory with optional mime types
         */
        suspend fun getTotalSizeFiltered(
            dirFile: LocusFile,
            validMimeIn: Array<String>
        ): Long {
            // in case of valid mime is set, normalize their content first
            val validMime = ArrayList<String>(validMimeIn.size)
            for (aValidMimeIn in validMimeIn) {
                // Locale.ROOT keeps lower-casing independent of the device language, matching how
                // sumSizes lower-cases directory names before comparing.
                val temp = aValidMimeIn.lowercase(Locale.ROOT)
                validMime.add(temp)
            }

            // Level 0 marks dirFile as the root, so its children are always processed in parallel.
            return sumSizes(dirFile, validMime.toTypedArray(), 0)
        }

}
