package app.errors

import app.util2.AppUtils
import failures.Failures

/** Helpers that end an operation with an error, or attach one error to another. */
object ErrorUtils {

    /** Adds [suppressed] to [main] as a suppressed exception. */
    @JvmStatic
    fun addSuppressed(main: Throwable, suppressed: Throwable) = AppUtils.addSuppressedException(main, suppressed)

    /** Throws a [NullPointerException] whose text is [message] (the position of the null found). */
    @JvmStatic
    fun reportNull(message: Any): Nothing = throw NullPointerException(message.toString())

    /** Throws an [IllegalStateException] with [message], for a branch that must not be reached. */
    @JvmStatic
    fun fail(message: String): Nothing = Failures.fail(message)

    /** Throws an [IllegalStateException] with [message]. */
    @JvmStatic
    fun error(message: String): Nothing = Failures.fail(message)
}
