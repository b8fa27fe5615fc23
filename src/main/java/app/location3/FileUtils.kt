package app.location3

import app.support3.AppUtils as CopyListener
import app.io.StreamCloser
import app.limits.StreamCopier
import app.util4.AppUtils
import com.dradenia.kmp.logger.LogCategory
import com.dradenia.kmp.logger.Logger
import com.dradenia.kmp.logger.LoggerDefault
import java.io.BufferedOutputStream
import java.io.ByteArrayInputStream
import java.io.File
import java.io.FileFilter
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.util.Random

object FileUtils {

    /** The object itself, as Java callers reach it (FileUtils.instance). */
    @JvmField
    val instance: FileUtils = this

    /**
     * The system separator character.
     */
    val separatorChar = File.separatorChar

    // SECTION: ALTERING STORED FILES

    /**
     * Copy file to destination and verify it.
     *
     * @param srcFile The source file.
     * @param destFile The destination file.
     * @throws IOException If the destination file cannot be written to,
     * or if it cannot be created.
     * @throws IOException if source is invalid
     */
    @JvmStatic
    fun copyFileVerified(srcFile: File, destFile: File) {
        // The output stream is closed in the finally block even when copying throws, and the
        // exception still reaches the caller.
        var streamOut: BufferedOutputStream? = null
        try {
            // open output stream
            streamOut = destFile.openOutputStream(false)

            // copy content of the source file into the stream
            copyFileToStream(srcFile, streamOut, null)

            // ensure that the last modified file date is preserved
            destFile.setLastModified(srcFile.lastModified())

            // verify output
            val hashIn = AppUtils.computeMd5(srcFile)
            val hashOut = AppUtils.computeMd5(destFile)
            if (hashIn != hashOut) {
                throw IOException("Input and output file hash does not match: $hashIn vs $hashOut")
            }
        } finally {
            if (streamOut != null) {
                StreamCloser.closeQuietly(streamOut)
            }
        }
    }

    /**
     * Move file to a new location. If simple rename is not possible, file is copied
     * and the original is deleted.
     *
     * @param srcFile file that should be moved
     * @param destFile target file (must not exist)
     * @throws IOException if source or destination is invalid or move fails
     */
    @JvmStatic
    fun moveFile(srcFile: File, destFile: File) {
        if (!srcFile.safeExists()) {
            throw FileNotFoundException("Source '$srcFile' does not exist")
        }
        if (srcFile.isDirectory) {
            throw IOException("Source '$srcFile' is a directory")
        }
        // The destination must not exist in any form; a file or directory there is rejected.
        if (destFile.exists()) {
            throw IOException("Destination '$destFile' already exists")
        }
        if (destFile.isDirectory) {
            throw IOException("Destination '$destFile' is a directory")
        }

        // try simple rename first, otherwise copy and delete original
        if (!srcFile.renameTo(destFile)) {
            // renameTo can fail, for example across file systems. The content is then copied and
            // the source removed.
            copyFileVerified(srcFile, destFile)
            if (!srcFile.delete()) {
                // The copy is removed again when the source cannot be deleted, so the file is not
                // left in both places when the exception is thrown.
                deleteQuietly(destFile, true)
                throw IOException("Failed to delete original file '$srcFile' after copy to '$destFile'")
            }
        }
    }

    /**
     * Copy content of given file into output stream.
     *
     * @param file source file
     * @param stream stream where content should be written
     * @param listener optional listener for the copy process
     * @throws IOException if input file is not valid
     */
    @JvmStatic
    fun copyFileToStream(file: File, stream: OutputStream, listener: CopyListener?) {
        // The stream is written but never closed here; the caller that passed it keeps ownership.
        if (file.isValidFile()) {
            var inputStream: FileInputStream? = null
            try {
                inputStream = FileInputStream(file)
                StreamCopier.copy(inputStream, stream, listener)
            } finally {
                if (inputStream != null) {
                    StreamCloser.closeQuietly(inputStream)
                }
            }
            return
        }
        throw IOException("Input file '$file' is not valid")
    }

    /**
     * Method for safe deletion of file or directory. Method will correctly
     * delete also empty directories or non empty directories.
     *
     * @param fileOrDir File object to be deleted.
     * @param deleteSelf Specify if containing directory also deleted.
     * @return `true` if deletion was successful, otherwise `false`.
     */
    @JvmStatic
    fun deleteQuietly(fileOrDir: File?, deleteSelf: Boolean): Boolean {
        // A null or missing path counts as already deleted.
        if (fileOrDir == null || !fileOrDir.safeExists()) {
            return true
        }

        // store result
        try {
            // An IOException thrown by deleteDirectory is caught below, so callers of
            // deleteQuietly only ever get a Boolean.
            return if (fileOrDir.isDirectory) {
                deleteDirectory(fileOrDir, deleteSelf)
            } else fileOrDir.delete()
        } catch (e: Exception) {
            val category = LogCategory.DEFAULT
            if (category.minPriority.value <= 6) {
                (Logger.logger ?: LoggerDefault).logError(Logger.buildTag(category, null), "deleteQuietly($fileOrDir)", e)
            }
        }
        return false
    }

    /**
     * Delete a directory recursively.
     *
     * @param directory directory to delete
     * @param deleteSelf sending `false` just deletes sub-directories
     * @return `true` if directory is deleted, otherwise `false`
     */
    @JvmStatic
    fun deleteDirectory(directory: File?, deleteSelf: Boolean): Boolean {
        // check if directory exist
        if (directory == null || !directory.isValidDirectory() || directory.isSymbolicLink()) {
            // Symbolic links are not followed, so content outside the tree is never deleted. A
            // link reached through deleteQuietly is left in place and reported as false.
            return false
        }

        // assume success and set to false on first unsuccessful file deletion
        var deleteSuccessful = true

        // iterate all files and delete them recursively
        directory.getFiles(null).forEach {
            // handle delete result for particular file
            if (!deleteQuietly(it, true)) {
                // set result to false if we fail once
                deleteSuccessful = false
            }
        }

        // check if we were successful so far
        if (deleteSuccessful) {
            // Every child is attempted even after one fails. With deleteSelf false every child,
            // files included, is removed and the directory itself stays. With true, a failed final
            // delete throws, which deleteQuietly turns into false.
            if (deleteSelf) {
                // finally delete current directory
                if (!directory.delete()) {
                    // we were not successful to delete dir
                    throw IOException("Unable to delete dir $directory")
                }
            }

            // success
            return deleteSuccessful
        }
        // return false otherwise
        return false
    }

    /**
     * Method for force deletion of a directory. Unlike [deleteDirectory], the directory
     * is first renamed to a temporary name and then deleted.
     *
     * @param directory directory to be deleted
     * @throws IOException in case of rename is unsuccessful
     */
    @JvmStatic
    fun forceDeleteDirectory(directory: File) {
        // check if directory exists
        if (!directory.isValidDirectory()) {
            // A missing path or a plain file is not an error here; nothing is renamed or deleted.
            return
        }

        // get some temp directory
        val tempDirectory = File(
            directory.parentFile, System.currentTimeMillis().toString()
        )

        // rename directory
        if (directory.renameTo(tempDirectory)) {
            // and delete it
            deleteDirectory(tempDirectory, true)
        } else {
            // we were not successful to rename dir
            throw IOException("Unable to rename dir $directory")
        }
    }

    /**
     * Copy all content from input stream into given file.
     *
     * @param inputStream input stream that should be copied
     * @param destFile file where content should be saved
     * @param append flag if content should be appended to existing file
     * @throws IOException if something wrong during process occurs
     */
    @JvmStatic
    fun copyStreamToFile(
        inputStream: InputStream,
        destFile: File,
        append: Boolean
    ) {
        var streamOut: BufferedOutputStream? = null
        try {
            // With append false, any existing content is truncated.
            streamOut = destFile.openOutputStream(append)
            // The input stream is not closed here; the caller keeps ownership of it.
            StreamCopier.copy(inputStream, streamOut, null)
        } finally {
            if (streamOut != null) {
                StreamCloser.closeQuietly(streamOut)
            }
        }
    }

    /**
     * Ensures that requested directory exists. If the directory is missing, method attempts
     * to create full path.
     *
     * @param dir Directory path to check
     * @return True, if directory already exists or was successfully created, False - if creation failed
     */
    @JvmStatic
    fun ensureDirectory(dir: File?): Boolean {
        // All failures, including a null argument, are logged and returned as false instead of
        // thrown. When mkdirs returns false but the directory exists afterwards, for example
        // because it was created concurrently, the result is still true.
        try {
            if (dir == null) {
                // non-operational file object
                throw IOException("Invalid directory parameter")

            } else if (dir.exists()) {
                // something exists, check what
                if (!dir.isDirectory) {
                    throw IOException("File $dir exists, but is not a directory.")
                }

            } else {
                // everything is ok, try create directory
                if (!dir.mkdirs()) {
                    // check if directory does not exists
                    if (!dir.isDirectory) {
                        // directory creation failed
                        throw IOException("Unable to create directory $dir")
                    }
                }
            }

            // directory exists
            return true
        } catch (e: Exception) {
            val category = LogCategory.DEFAULT
            if (category.minPriority.value <= 6) {
                (Logger.logger ?: LoggerDefault).logError(Logger.buildTag(category, null), "checkDir($dir)", e)
            }
        }
        return false
    }

    /**
     * Checks whether given file has valid parent directories, i.e. those
     * exist or were created.
     *
     * @param file file to be checked
     * @return `true` if file has existing dirs, `false` otherwise
     */
    @JvmStatic
    fun ensureParentDirectories(file: File?): Boolean {
        // check input
        if (file == null) {
            val category = LogCategory.DEFAULT
            if (category.minPriority.value <= 5) {
                (Logger.logger ?: LoggerDefault).logWarning(
                    Logger.buildTag(category, null),
                    "checkDirsForFile(), invalid file object", null
                )
            }
            return false
        }

        // check parent directories
        return ensureDirectory(file.parentFile)
    }

    /**
     * Ensure that given directory exists, create it if needed.
     *
     * @param dir directory to check or create
     * @throws IOException if item exists and is not a directory or directory can't be created
     */
    @Throws(IOException::class)
    fun createDirectories(dir: File) {
        // Unlike ensureDirectory, failures here are thrown.
        if (dir.safeExists()) {
            if (!dir.isValidDirectory()) {
                throw IOException("Item $dir exists, but is not a directory")
            }
        } else if (!dir.mkdirs() && !dir.isValidDirectory()) {
            // mkdirs also returns false when another caller created the directory in the meantime,
            // so the directory check decides.
            throw IOException("Unable to create a directory $dir")
        }
    }

    /**
     * Check if given directory is writable.
     *
     * @param dir Directory for checking.
     * @return 'true' if we can write to folder, 'false' otherwise.
     */
    @JvmStatic
    fun isDirectoryWritable(dir: File?): Boolean {
        try {
            if (dir.isValidDirectory()) {
                // createFile2 deletes any existing entry with this name before creating it, and
                // the probe is deleted again on success.
                val nextFile = File(dir, "testing_file_to_delete")
                if (nextFile.createFile2()) {
                    // success, try delete file
                    if (nextFile.delete()) {
                        return true
                    }
                }
            }
        } catch (e: IOException) {
            // test file could not be created
            return false
        }

        // folder not writable
        return false
    }

    /**
     * Create standard `.nomedia` file in target directory.
     *
     * @param dir directory where file should be created
     */
    @JvmStatic
    fun createNoMediaFile(dir: File?) {
        try {
            // Only existence is checked. When dir is a plain file, createNewFile throws and the
            // IOException is logged below.
            if (!dir.safeExists()) {
                val category = LogCategory.DEFAULT
                if (category.minPriority.value <= 5) {
                    (Logger.logger ?: LoggerDefault).logWarning(
                        Logger.buildTag(category, null),
                        "createNoMediaFile($dir), parent directory does not exists", null
                    )
                }
                return
            }

            // setup file to create
            val noMedia = File(dir, ".nomedia")

            // check if file exists
            if (noMedia.exists()) {
                return
            }

            // lets create file
            noMedia.createNewFile()
        } catch (e: IOException) {
            val category = LogCategory.DEFAULT
            if (category.minPriority.value <= 5) {
                (Logger.logger ?: LoggerDefault).logWarning(Logger.buildTag(category, null), "createNoMediaFile($dir)", e)
            }
        }
    }

    /**
     * Method for safe check existence of file object without IOException.
     *
     * @return true if file exists false otherwise
     */
    @JvmStatic
    fun File?.safeExists(): Boolean {
        // secure check
        if (this == null) {
            return false
        }

        // secure check exist
        return try {
            // exists() can throw SecurityException; any exception is logged and read as "does not
            // exist".
            exists()
        } catch (e: Exception) {
            val category = LogCategory.DEFAULT
            if (category.minPriority.value <= 6) {
                (Logger.logger ?: LoggerDefault).logError(Logger.buildTag(category, null), "exists($this)", e)
            }
            false
        }
    }

    /**
     * Is specified path string target to existing file?
     *
     * @return `true` if file exists.
     */
    @JvmStatic
    fun String.pathExists(): Boolean {
        // Blank paths return false without touching the file system.
        return !isBlank() && File(this).safeExists()
    }

    /**
     * Check that given file exists and is a directory.
     *
     * @return true if it is a directory, false otherwise
     */
    @JvmStatic
    fun File?.isValidDirectory(): Boolean {
        // try to find out if it's directory
        if (this.safeExists() && this != null && isDirectory) {
            return true
        }

        // generate log
        val category = LogCategory.DEFAULT
        if (category.minPriority.value <= 3) {
            (Logger.logger ?: LoggerDefault).logDebug(
                Logger.buildTag(category, null),
                "isDirectoryValid($this), directory do not exists or not a directory"
            )
        }

        // nothing trustworthy found
        return false
    }

    /**
     * Method for check that given file is plain file
     *
     * @return true if file exists and is a plain file
     */
    @JvmStatic
    fun File?.isValidFile(): Boolean {
        // check if file exists and it is a file
        if (this.safeExists() && this != null && isFile) {
            return true
        }

        // generate log
        val category = LogCategory.DEFAULT
        if (category.minPriority.value <= 3) {
            (Logger.logger ?: LoggerDefault).logDebug(
                Logger.buildTag(category, null),
                "isFileValid($this), file do not exists or is not a file"
            )
        }

        // file is not valid
        return false
    }

    /**
     * Retrieve raw content of given file.
     *
     * @param file file to be read
     * @param fileMaxLength max size of this file
     * @return full content of this file
     */
    @Synchronized
    @JvmStatic
    fun readBytes(
        file: File,
        fileMaxLength: Int
    ): ByteArray? {
        // check if file exists
        if (!file.safeExists()) {
            // A missing file gives null, the same as a read that fails below, so callers cannot
            // tell the two apart.
            return null
        }

        // @Synchronized locks the FileUtils object, so a read never overlaps saveBytes.
        var inputStream: FileInputStream? = null
        return try {
            // create input stream to read from
            inputStream = FileInputStream(file)

            // copy bytes
            StreamCopier.readBytes(fileMaxLength, inputStream)
        } catch (e: Exception) {
            val category = LogCategory.DEFAULT
            if (category.minPriority.value <= 6) {
                (Logger.logger ?: LoggerDefault).logError(
                    Logger.buildTag(category, null),
                    "loadBytes($file, $fileMaxLength)", e
                )
            }
            null

        } finally {
            // ensure that stream is closed
            if (inputStream != null) {
                StreamCloser.closeQuietly(inputStream)
            }
        }
    }

    // --- mainact: the whole file, no size limit (RemoteOverlay's local overlay file) ---
    /**
     * Raw content of the whole file, read without a size limit; null when it is missing or cannot
     * be read.
     */
    @JvmStatic
    fun readBytes(file: File): ByteArray? = readBytes(file, -1)

    /**
     * Save byte array into given file, overwriting existing content.
     *
     * @param destFile file where content will be saved
     * @param content binary data to be saved
     */
    @JvmStatic
    fun writeBytes(destFile: File, content: ByteArray) {
        // The success flag from saveBytes is dropped, so a failed write is only logged.
        saveBytes(content, destFile, false)
    }

    /**
     * Method that save byte array into given file.
     *
     * @param content binary data to be saved
     * @param destFile file where content will be saved
     * @param append flag if we want to append data to existing file
     * @return true if data were successfully saved
     */
    @Synchronized
    @JvmStatic
    fun saveBytes(
        content: ByteArray,
        destFile: File,
        append: Boolean
    ): Boolean {
        // The result of ensureParentDirectories is not needed here. openOutputStream checks again
        // and throws, and that exception ends up as false.
        return try {
            // ensure if path to file exists
            ensureParentDirectories(destFile)

            // call save data to file
            copyStreamToFile(ByteArrayInputStream(content), destFile, append)

            // success
            true
        } catch (e: Exception) {
            val category = LogCategory.DEFAULT
            if (category.minPriority.value <= 6) {
                (Logger.logger ?: LoggerDefault).logError(
                    Logger.buildTag(category, null),
                    "saveBytes($content, $destFile, $append)", e
                )
            }
            // default storage failed
            false
        }
    }

    /**
     * Remove duplicate directories from given input list of directories. Method use MD5 checksum
     * of randomly generated content to identify unique directories.
     *
     * @param dirs input list of directories
     * @return list of unique (non duplicate) directories
     */
    @JvmStatic
    fun makeDirectoriesUnique(dirs: ArrayList<File>): ArrayList<File> {
        // check input
        if (dirs.size < 2) {
            // no reason to process less then two directories
            return dirs
        }

        // output array list
        val finalList = ArrayList<File>()

        try {
            // filter same directories (same path)
            for (dir in dirs) {
                var isFound = false
                for (dirCompare in finalList) {
                    // Canonical paths are compared ignoring case, so "/Data/x" and "/data/x" count
                    // as one entry. An IOException from canonicalPath ends this pass.
                    if (dirCompare.canonicalPath.equals(dir.canonicalPath, true)) {
                        isFound = true
                        break
                    }
                }
                if (!isFound) {
                    finalList.add(dir)
                }
            }
            // the probe below works on the list without path duplicates (the pass completed)
            dirs.clear()
            dirs.addAll(finalList)
        } catch (e: IOException) {
            val category = LogCategory.DEFAULT
            if (category.minPriority.value <= 6) {
                (Logger.logger ?: LoggerDefault).logError(Logger.buildTag(category, null), "makeDirectoriesUnique()", e)
            }
        }

        // clear array
        val resultUnique = ArrayList<File>()

        // assume that first directory is always unique
        while (dirs.size > 0) {
            // get directory
            val fileDir = dirs.removeAt(0)

            // suffix identifier
            val identifier = System.currentTimeMillis().toString()

            // get temporary file
            val fileTestNew = File(fileDir, identifier)
            // Each directory taken from the head is kept in the result, and matching later entries
            // are removed from dirs, so the caller's list is empty when the loop ends.
            resultUnique.add(fileDir)

            // check if is something left
            if (dirs.size == 0) {
                // The last remaining directory has nothing left to compare with, so no probe file
                // is written for it.
                break
            }

            // check if writing to directory is supported
            if (!isDirectoryWritable(fileDir)) {
                // A directory that cannot be written stays in the result but cannot be used to
                // find its duplicates.
                continue
            }

            try {
                // create content for this directory
                val bytesContent = ByteArray(100)
                // Random content stops an unrelated file that happens to share the probe name from
                // matching on hash.
                Random().nextBytes(bytesContent)

                // save content
                saveBytes(bytesContent, fileTestNew, false)

                // get hash
                val hash = AppUtils.computeMd5(fileTestNew)

                // check for duplicate
                for (i in dirs.indices.reversed()) {
                    // get tested directory
                    val fileDirTest = dirs[i]
                    // Every directory is probed with the same file name. A later entry that
                    // already shows this file, with the same MD5 as the one just written, reaches
                    // the same storage as fileDir.
                    val fileTest = File(fileDirTest, identifier)

                    // test for existence
                    if (fileTest.exists()) {
                        // we have a hit, now check hash equality
                        if (hash != null && hash == AppUtils.computeMd5(fileTest)) {
                            // we have a duplicate, remove it
                            val category = LogCategory.DEFAULT
                            if (category.minPriority.value <= 3) {
                                (Logger.logger ?: LoggerDefault).logDebug(
                                    Logger.buildTag(category, null),
                                    "makeDirectoriesUnique(), duplicate dir:$fileDirTest"
                                )
                            }
                            // dirs is walked from the end so that removeAt(i) only shifts entries
                            // that were already checked.
                            dirs.removeAt(i)
                        }
                    }
                }

            } catch (e: Exception) {
                val category = LogCategory.DEFAULT
                if (category.minPriority.value <= 5) {
                    (Logger.logger ?: LoggerDefault).logWarning(
                        Logger.buildTag(category, null),
                        "makeDirectoriesUnique(), e: $e", null
                    )
                }
            } finally {
                // delete test file
                deleteQuietly(fileTestNew, true)
            }
        }

        return resultUnique
    }

    // SECTION: GETTING FILE INFO

    /**
     * Extract parent folder name from full path to file. The file does not
     * actually have to exist.
     *
     * @param filepath filepath of the file
     * @return parent folder name or `null`, if no separator was found
     */
    @JvmStatic
    fun getParentPath(filepath: String): String? {
        // get index of last separator
        var sepIndex = filepath.lastSeparatorIndex()
        // Examples: "a/b/c.txt" gives "a/b/", "a/b/" is returned unchanged, and "c.txt" gives
        // null.
        if (sepIndex < 0) {
            // we can't make any trustworthy statement
            return null
        }

        // if it's a folder already, return
        if (sepIndex >= (filepath.length - 1)) {
            // the separator is at the end, this was a folder !
            return filepath
        }

        // return part of the string
        return filepath.substring(0, sepIndex + 1)
    }

    /**
     * Gets the name without extension of a file.
     *
     * @return the name of the file without the extension
     */
    @JvmStatic
    fun String.removeExtension(): String {
        var index = lastIndexOf('.')
        // A dot before the last separator belongs to a directory name, so "dir.v2/file" keeps its
        // full text.
        if (lastSeparatorIndex() > index) {
            // dot belongs to a directory, not to the file name
            index = -1
        }
        // Example: "a/b.tar.gz" gives "a/b.tar"; only the last extension is removed.
        return if (index == -1) this else this.substring(0, index)
    }

    /**
     * Gets the base name of a file, minus path and extension.
     *
     * @return base name (filename without extension) of file
     */
    @JvmStatic
    fun String.getBaseName(): String = getFileName().removeExtension()

    /**
     * In some cases naming of files is not user friendly. Use this method to generate
     * visually cleaner name
     *
     * @return clean name for given file name.
     */
    @JvmStatic
    fun String.generateDisplayName(): String {
        return try {
            val fileBaseName = this.getBaseName()
            val fileExt = this.getExtension()

            // replace unwanted characters
            var processedName = fileBaseName.replace("_", " ")

            // now begin work on visual improvements
            // 1: trim empty spaces
            processedName = processedName.trim { it <= ' ' }

            // 2: split words
            val arStr = processedName.split(" ").toTypedArray()

            // create StringBuilder with first capital letter
            val result = StringBuilder()
            for (str in arStr) {
                // check length
                if (str.isEmpty()) {
                    continue
                }

                // append divider
                if (result.isNotEmpty()) {
                    result.append(" ")
                }

                // capitalize only words with at least three characters
                if (str.length >= 3) {
                    // OK, we have long enough word for analysis, transform to proper format
                    val str1 = str.substring(0, 1).uppercase()
                    // Example: "my_map_v2.gpx" becomes "my map v2" and then "my Map v2"; words
                    // shorter than three characters keep their case.
                    result.append(str1)
                    result.append(str.substring(1))

                } else {
                    // we have no other options than to sadly accept inserted format
                    result.append(str)
                }
            }
            result.toString()
        } catch (e: Exception) {
            val category = LogCategory.DEFAULT
            if (category.minPriority.value <= 5) {
                (Logger.logger ?: LoggerDefault).logWarning(Logger.buildTag(category, null), "generateName($this, true)", e)
            }
            // On failure the input is returned unchanged, with its extension and path.
            this
        }
    }

    /**
     * Gets the extension of a filename.
     *
     * this method returns the textual part of the filename after the last dot.
     * There must be no directory separator after the dot.
     *
     * @return the extension of the file in lower case or an empty string if none exists
     */
    @JvmStatic
    fun String.getExtension(): String {
        var index = lastIndexOf('.')
        if (lastSeparatorIndex() > index) {
            // dot belongs to a directory, not to the file name
            index = -1
        }
        // Example: "Photo.JPG" gives "jpg", and "archive." gives "".
        return if (index == -1) "" else this.substring(index + 1).lowercase()
    }

    /**
     * Gets the filename minus any path information. Both "/" and "\" are handled as separators.
     *
     * @return the name of the file without the path, or an empty string if none exists
     * @see File.getName
     */
    @JvmStatic
    fun String.getFileName(): String {
        val index = lastSeparatorIndex()
        // With no separator the index is -1 and the whole string is returned; a trailing separator
        // gives "".
        return substring(index + 1)
    }

    /**
     * Returns the index of the last directory separator character.
     *
     * @return the index of the last separator character, or -1 if there
     * is no such character
     */
    @JvmStatic
    fun String.lastSeparatorIndex(): Int {
        // Both separators are accepted on every platform, so backslash paths also split where the
        // system separator is "/".
        return Math.max(this.lastIndexOf('/'), this.lastIndexOf('\\'))
    }

    /**
     * Method that list all files that are inside given directory. Filtering
     * can be done by giving lambda that returns true for accepted items and false for not accepted.
     *
     * @param filter filter used to accept files
     * @return list of files that are inside directory
     */
    @JvmStatic
    fun File.getFiles(
        filter: ((File) -> Boolean)?
    ): Array<File> {
        return try {
            // secure directory check
            if (!this.isValidDirectory()) {
                // A missing path or a plain file gives the same empty result as an empty
                // directory.
                return emptyArray()
            }

            // get files
            val files = if (filter == null) {
                // listFiles can return null on an I/O error; that is turned into an empty array
                // below.
                this.listFiles()
            } else {
                this.listFiles(FileFilter { filter.invoke(it) })
            }

            // check result
            return files ?: emptyArray()
        } catch (e: Exception) {
            val category = LogCategory.DEFAULT
            if (category.minPriority.value <= 6) {
                (Logger.logger ?: LoggerDefault).logError(Logger.buildTag(category, null), "getFiles($this, $filter)", e)
            }
            emptyArray()
        }
    }

    /**
     * Method that list all sub-directories that are in given folder.
     *
     * @return list of directories inside this directory or `null` if it is not a valid directory
     */
    @JvmStatic
    fun File?.getDirectories(): ArrayList<File>? {
        return try {
            // secure directory check
            if (!this.isValidDirectory()) {
                // null means "not a directory", unlike an empty list, which is a directory without
                // subdirectories.
                return null
            }

            // get files
            val output = ArrayList<File>()

            // try to add directories into array
            for (one in this?.listFiles().orEmpty()) {
                if (one.isDirectory) {
                    output.add(one)
                }
            }
            output
        } catch (e: Exception) {
            val category = LogCategory.DEFAULT
            if (category.minPriority.value <= 6) {
                (Logger.logger ?: LoggerDefault).logError(Logger.buildTag(category, null), "getDirectories($this)", e)
            }
            null
        }
    }

    /**
     * Count existing parent directories of this file.
     *
     * @return number of existing parent directories, or -1 if file does not exist
     */
    @JvmStatic
    fun File?.getDirectoryDepth(): Int {
        // check root directory
        if (!this.safeExists()) {
            return -1
        }

        // walk up through parents
        var currentDir: File? = this?.parentFile
        // Example: for an existing "/a/b/file", the parents "/a/b", "/a" and "/" are counted,
        // giving 3. The root itself gives 0.
        var treeDepth = 0

        // build paths
        while (currentDir.safeExists()) {
            currentDir = currentDir?.parentFile
            treeDepth++
        }
        return treeDepth
    }

    /**
     * Method to concatenate elements of File to build single accessible path.
     * Blank elements are skipped.
     *
     * @param separator element inside path
     * @return file based on all elements
     */
    @JvmStatic
    fun File.joinPaths(vararg separator: String): File {
        val arrayList = arrayListOf(*separator)
            .filter { s: String -> s.isNotBlank() }
        var current: File? = this
        for (one in arrayList) {
            current = File(current, one)
        }
        // current starts non-null and File() never returns null, so the assertion always holds.
        // Example: File("/x").joinPaths("a", " ", "b") gives "/x/a/b".
        return current!!
    }

    /**
     * Create file and all parent directories. Existing file is deleted first.
     *
     * @return `true` if new file was created
     */
    @Throws(IOException::class)
    @JvmStatic
    fun File?.createFile2(): Boolean {
        // check parent directory
        if (!ensureParentDirectories(this)) {
            return false
        }

        // try also delete existing file
        if (!deleteQuietly(this, true)) {
            val category = LogCategory.DEFAULT
            if (category.minPriority.value <= 5) {
                (Logger.logger ?: LoggerDefault).logWarning(
                    Logger.buildTag(category, null),
                    "createFile($this), unable to delete existing file", null
                )
            }
            return false
        }

        // create a new empty file
        return this?.createNewFile() ?: false
    }

    /**
     * Open buffered output stream into this file, parent directories are created if needed.
     */
    @JvmStatic
    fun File.openOutputStream(append: Boolean): BufferedOutputStream {
        // check if we can start
        if (ensureParentDirectories(this)) {
            // An existing read-only file is rejected with its own message before FileOutputStream
            // would fail on it.
            if (this.exists() && !this.canWrite()) {
                throw IOException("Destination '$this' exists but is read-only")
            } else {
                // now lets open stream
                return BufferedOutputStream(FileOutputStream(this, append))
            }
        } else {
            // A file with no parent path, such as a bare relative name, also ends here, because
            // ensureDirectory rejects a null parent.
            throw IOException("Destination '$this' directory cannot be created")
        }
    }

    /**
     * Check if given path is symbolic link.
     *
     * @return true if is link, false otherwise
     */
    @JvmStatic
    fun File.isSymbolicLink(): Boolean {
        // check OS
        if (separatorChar == '\\') {
            // With a backslash separator, the platform is treated as having no links and the check
            // is skipped.
            return false
        }

        // handle link
        var fileInCanonicalDir: File? = this
        if (getParent() == null) {
            fileInCanonicalDir = this
        } else {
            // Only the parent path is canonicalised, so links among the ancestors are resolved and
            // only the last element can make the two paths differ.
            val canonicalDir = parentFile!!.canonicalFile
            fileInCanonicalDir = File(canonicalDir, this.getName())
        }
        // The entry counts as a link when resolving it changes its path.
        return if (fileInCanonicalDir!!.canonicalFile == fileInCanonicalDir.absoluteFile) {
            false
        } else {
            true
        }
    }

    /**
     * Method that provides non throwing instant Sanitizing of file
     *
     * @return handled text version
     */
    @JvmStatic
    fun String.sanitizeFileName(): String {
        var name = this

        // handle empty
        if (name == "") {
            // Only an exactly empty input gets the default. A blank input, or one made only of
            // dropped characters, still returns "".
            name = "Data"
        }

        // remove empty boundaries
        var strBeg = 0
        var strEnd = name.length - 1
        var bSolidFound = false
        while (strBeg <= strEnd) {
            val c = if (!bSolidFound) name[strBeg] else name[strEnd]
            // Every char up to code 32, control characters included, counts as blank at the ends.
            val bIsEmpty = c.code <= 32
            if (!bSolidFound) {
                if (!bIsEmpty) {
                    bSolidFound = true
                } else {
                    strBeg++
                }
            } else {
                if (!bIsEmpty) {
                    break
                }
                strEnd--
            }
        }
        // Example: "  My file: v1?.txt " trims to "My file: v1?.txt" and leaves the loop below as
        // "My_file-_v1.txt".
        name = name.substring(strBeg, strEnd + 1)

        // remove all except basic characters
        val sb = StringBuilder()
        for (i in name.indices) {
            val c = name[i]
            if (c.isLetter()) {
                sb.append(c)
            } else if (c.isDigit() || c == '.' || c == '_' || c == '-' || c == ',') {
                sb.append(c)
            } else if (c.isWhitespace()) {
                // Whitespace inside the name becomes an underscore, a colon becomes a hyphen, and
                // every other character is dropped.
                sb.append("_")
            } else if (c == ':') {
                sb.append("-")
            }
        }

        // end
        name = sb.toString()
        return name
    }

    /**
     * Generate absolute path to a file in given directory. Unless overwrite is allowed,
     * numeric suffix is added to the name to find a file that does not exist yet.
     *
     * @param dir target directory
     * @param name requested file name (sanitized)
     * @param ending file extension
     * @param overwrite `true` to allow existing file
     * @return absolute path to the file or empty string on error
     * @throws IOException if ending is blank
     */
    @JvmStatic
    fun filePath(
        dir: String,
        name: String,
        ending: String,
        overwrite: Boolean = false
    ): String {
        if (ending.isBlank()) {
            // This is thrown before the try block, so a blank ending reaches the caller instead of
            // turning into "".
            throw IOException("Invalid 'ending' parameter")
        }
        // "gpx" and ".gpx" give the same extension.
        val extension = if (ending.startsWith(".")) ending else ".$ending"
        return try {
            var baseName = name.sanitizeFileName()
            // Example: when "track.gpx" exists, "track_001.gpx", "track_002.gpx" and so on are
            // tried. Past 999 the suffix grows to four digits.
            if (!overwrite && File(dir, baseName + extension).safeExists()) {
                // find first free three-digit suffix
                var index = 0
                var candidate: String
                do {
                    index++
                    candidate = baseName + "_" + index.toString().padStart(3, '0') + extension
                } while (File(dir, candidate).safeExists())
                baseName = baseName + "_" + index.toString().padStart(3, '0')
            }
            // The returned path is only free at the time of the check; nothing is created here.
            File(dir, baseName + extension).absolutePath
        } catch (e: Exception) {
            val category = LogCategory.DEFAULT
            if (category.minPriority.value <= 6) {
                (Logger.logger ?: LoggerDefault).logError(
                    Logger.buildTag(category, null),
                    "filePath($name, $dir, $extension)", e
                )
            }
            ""
        }
    }

    // SECTION: CALL FORMS THAT CALLERS USE
    // The helpers above written as plain calls (FileUtils.x(file) rather than file.x()), and the
    // other names that callers know them by. Each one only hands over to the helper named in it.

    /** [safeExists] as a plain call. */
    @JvmStatic @JvmName("safeExistsOf")
    fun safeExists(file: File?): Boolean = file.safeExists()

    /** [pathExists] as a plain call. */
    @JvmStatic @JvmName("pathExistsOf")
    fun pathExists(path: String): Boolean = path.pathExists()

    /** [isValidDirectory] as a plain call. */
    @JvmStatic @JvmName("isValidDirectoryOf")
    fun isValidDirectory(dir: File?): Boolean = dir.isValidDirectory()

    /** [isValidFile] as a plain call. */
    @JvmStatic @JvmName("isValidFileOf")
    fun isValidFile(file: File?): Boolean = file.isValidFile()

    /** [removeExtension] as a plain call. */
    @JvmStatic @JvmName("removeExtensionOf")
    fun removeExtension(name: String): String = name.removeExtension()

    /** [getBaseName] as a plain call. */
    @JvmStatic @JvmName("getBaseNameOf")
    fun getBaseName(path: String): String = path.getBaseName()

    /** [generateDisplayName] as a plain call. */
    @JvmStatic @JvmName("generateDisplayNameOf")
    fun generateDisplayName(path: String): String = path.generateDisplayName()

    /** [getExtension] as a plain call. */
    @JvmStatic @JvmName("getExtensionOf")
    fun getExtension(name: String): String = name.getExtension()

    /** [getFileName] as a plain call. */
    @JvmStatic @JvmName("getFileNameOf")
    fun getFileName(path: String): String = path.getFileName()

    /**
     * [generateDisplayName] under the name the icon long-press popup of MapAppHelper calls; its
     * siblings (AppHelpers, MapUtils) label the same popup with [generateDisplayName].
     */
    @JvmStatic
    fun getSafeName(name: String): String = name.generateDisplayName()

    /** [sanitizeFileName] as a plain call. */
    @JvmStatic @JvmName("sanitizeFileNameOf")
    fun sanitizeFileName(name: String): String = name.sanitizeFileName()

    /** [joinPaths] as a plain call. */
    @JvmStatic @JvmName("joinPathsOf")
    fun joinPaths(dir: File, vararg sections: String): File = dir.joinPaths(*sections)

    /** [getDirectoryDepth] as a plain call. */
    @JvmStatic @JvmName("getDirectoryDepthOf")
    fun getDirectoryDepth(dir: File?): Int = dir.getDirectoryDepth()

    /** [getDirectories] under another name. */
    @JvmStatic
    fun listSubDirectories(dir: File?): ArrayList<File>? = dir.getDirectories()

    /** [getFiles] as a plain call; the filter may be a Java Function1 (FunctionSwitch) and keeps the files it returns true for. */
    @JvmStatic
    fun listFilesFiltered(dir: File, filter: ((File) -> Any?)?): Array<File> = dir.getFiles(filter?.let { keep -> { file: File -> keep(file) == true } })

    /**
     * Path of [file] relative to [base], with '/' between the parts: "styles/dark.xml" for the
     * file "/maps/styles/dark.xml" and the base "/maps".
     */
    @JvmStatic
    fun relativePath(file: File, base: File): String = file.relativeTo(base).invariantSeparatorsPath
}
