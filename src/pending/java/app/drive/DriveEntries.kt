package app.drive

import app.model.FileEntry

/** Path of the entry for logs and messages, as [FileEntry.getAbsolutePath] gives it. */
fun FileEntry.displayPath(): String = getAbsolutePath()

/** Direct parent of the entry (last of its history); setting it rebuilds the history (see [FileEntry.setParent]). */
var FileEntry.parent: FileEntry?
    get() = history.lastOrNull()
    set(value) = setParent(value)
