package app.database

/** The name under which FileMapSource imports DatabaseCorruptException. */
typealias DatabaseCorruptException = app.exception.DatabaseCorruptException
