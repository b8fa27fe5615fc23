package app.error

/** The name under which RmapFile imports DatabaseCorruptException. */
typealias DatabaseCorruptException = app.exception.DatabaseCorruptException
