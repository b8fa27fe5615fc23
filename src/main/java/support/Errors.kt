package support

/** Throws the exceptions of failed `require` and `check` conditions. */
object Errors {

    /** A failed argument requirement. */
    @JvmStatic
    fun requireFailed(message: Any = "Failed requirement."): Nothing =
        throw IllegalArgumentException(message.toString())

    /** A failed state check. */
    @JvmStatic
    fun checkFailed(message: Any = "Check failed."): Nothing =
        throw IllegalStateException(message.toString())
}
