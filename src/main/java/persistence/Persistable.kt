package persistence

/**
 * Marks a class whose state is written to and read back from storage.
 */
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.BINARY)
annotation class Persistable
