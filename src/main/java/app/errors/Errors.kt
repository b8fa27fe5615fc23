package app.errors

import app.reflect.errors.ReflectionError

/** Throwing helpers used where a failure cannot be handled in place. */
object Errors {

    /** Rethrows [cause] (a checked reflection failure, for example) wrapped in a [RuntimeException]. */
    @JvmStatic
    fun throwRuntime(cause: Throwable): Nothing = throw RuntimeException(cause)

    /** Throws a [ReflectionError] whose text is [message] followed by the [property] it concerns. */
    @JvmStatic
    fun throwReflectionError(property: Any?, message: String): Nothing = throw ReflectionError(message + property)
}
