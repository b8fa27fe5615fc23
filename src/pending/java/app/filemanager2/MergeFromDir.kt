package app.filemanager2

import app.file.LocusFile

/**
 * Supporting class holding information about selected directory potential
 * target of data merge process.
 */
data class MergeFromDir(val dir: LocusFile, val size: Long)
