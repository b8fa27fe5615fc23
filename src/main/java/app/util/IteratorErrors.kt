package app.util

import text.StringFormatter

/** Errors of iterations, under the name LocationRowLambda uses. */
object IteratorErrors {

    /** The error for an element that should not be there: the next one of [iterator] ([StringFormatter.unexpectedElement]). */
    @JvmStatic
    fun unexpectedElement(iterator: Iterator<*>): IllegalStateException = StringFormatter.unexpectedElement(iterator)

    /** Throws the error of an iteration that has no next element. */
    @JvmStatic
    fun noSuchElement(): Nothing = throw NoSuchElementException()
}
