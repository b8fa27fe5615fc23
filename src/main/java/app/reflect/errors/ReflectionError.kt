package app.reflect.errors

/**
 * An internal inconsistency of the reflection support: a member, field or declaration that the
 * metadata promises is not found on the class. An [Error], not an exception, as callers are not
 * expected to recover from it.
 */
class ReflectionError(message: String) : Error(message)
