package app.util5

/** Checks of values before they are used. */
object ValidationUtils {
    /** Whether an intent action is given: not null and not blank. */
    @JvmStatic
    fun isValidAction(action: String?): Boolean = !action.isNullOrBlank()
}
