package app.file

/*
 * The LocusFile helpers of FileUtils in the form that callers use: called on the file.
 */

/** Deletes the child [fileName] of this directory, see [FileUtils.deleteFile2]. */
fun LocusFile.deleteFile(fileName: String) = FileUtils.deleteFile2(this, fileName)

/**
 * Deletes this file, or the content of this directory and, with [recursive], the directory itself;
 * see [FileUtils.deleteQuietly2].
 */
fun LocusFile.deleteRecursive(recursive: Boolean): Boolean = FileUtils.deleteQuietly2(this, recursive)

/** Deletes this file or this directory with all its content, see [FileUtils.deleteQuietly2]. */
fun LocusFile.deleteQuietly(): Boolean = FileUtils.deleteQuietly2(this, true)

/** Same as [deleteRecursive]. */
fun LocusFile.delete(recursive: Boolean): Boolean = FileUtils.deleteQuietly2(this, recursive)

/** Puts a ".nomedia" file into this directory, see [FileUtils.createNoMediaFile2]. */
fun LocusFile.createNoMediaFile() = FileUtils.createNoMediaFile2(this)
