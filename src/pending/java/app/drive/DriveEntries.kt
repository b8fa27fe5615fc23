package app.drive

import app.model.FileEntry

/** Direct parent of the entry (last of its history); setting it rebuilds the history (see [FileEntry.setParent]). */
var FileEntry.parent: FileEntry?
    get() = history.lastOrNull()
    set(value) = setParent(value)
