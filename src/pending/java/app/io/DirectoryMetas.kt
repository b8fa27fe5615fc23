package app.io

import filestats.DirectoryMeta
import java.io.File

/** Totals of the regular files under this directory; see [app.classmap.FileUtils.getDirectoryMeta]. */
fun File.getDirectoryMeta(): DirectoryMeta = app.classmap.FileUtils.getDirectoryMeta(this)
