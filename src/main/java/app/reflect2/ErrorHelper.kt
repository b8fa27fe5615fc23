package app.reflect2

/** Throws the errors of reflective lookups, with the subject appended to the message. */
object ErrorHelper {

    /** A lookup on [subject] failed: "No accessor found for property " + subject. */
    @JvmStatic
    fun fail(subject: Any?, message: String): Nothing = throw IllegalStateException(message + subject)

    /** [value] is outside what the caller accepts. */
    @JvmStatic
    fun failWithValue(message: String, value: Any?): Nothing = throw IllegalArgumentException(message + value)
}
