package app.storage

/** The name under which MapTaskCoroutine imports FileEntry. */
typealias StorageLocation = app.model.FileEntry
