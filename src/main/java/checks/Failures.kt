package checks

/**
 * Failure reports of the list-diff and observer code: a broken invariant throws.
 */
object Failures {

    /** A diff callback met a null item where both items must be present. */
    @JvmStatic
    fun fail(): Nothing = throw AssertionError()

    /** [value] breaks the rule that [message] states (e.g. "observer is already registered: "). */
    @JvmStatic
    fun failWith(value: Any?, message: String): Nothing = throw IllegalStateException(message + value)
}
