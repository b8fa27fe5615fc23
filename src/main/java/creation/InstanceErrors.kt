package creation

/**
 * Failures of reflective instance creation (a view model factory's no-argument constructor).
 */
object InstanceErrors {

    /**
     * Throws a [RuntimeException] whose message is [prefix] followed by [subject] (the class that
     * could not be instantiated), with [cause] as its cause.
     */
    @JvmStatic
    fun fail(prefix: String, subject: Any?, cause: Throwable): Nothing =
        throw RuntimeException(prefix + subject, cause)
}
