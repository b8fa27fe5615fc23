package app.file

/** Total size in bytes of this file, or of the whole tree under this directory. */
suspend fun LocusFile.getTotalSize(): Long = FileUtils.getTotalSize(this)
