package app.storage

/** The name under which MapTaskCoroutine imports StorageException. */
typealias StorageNotReadyException = app.model.StorageException
