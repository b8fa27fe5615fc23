package helpers

/**
 * How a database file is opened: read only, or read and write (creating the file when missing).
 */
enum class AccessMode {
    READ_ONLY,
    READ_WRITE,
}
