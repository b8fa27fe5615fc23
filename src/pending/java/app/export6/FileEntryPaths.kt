package app.export6

import app.model.FileEntry

/** Path of the entry as the export screen shows it (see [FileEntry.getAbsolutePath]). */
fun FileEntry.displayPath(): CharSequence = getAbsolutePath()
