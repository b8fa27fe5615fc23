package app.exception

/**
 * A map or tile database file that cannot be read: a bad header, an unsupported variant or a
 * database that does not open.
 */
class DatabaseCorruptException(message: String) : Exception(message)
