package app.logging2

/**
 * Reports a caught exception through the app logger ([LoggerHolder.getLogger]); the message
 * function is called only when the report is written.
 */
object ErrorReporting {

    @JvmStatic
    fun get(): ErrorReporting = this

    fun logException(t: Throwable, message: () -> String) {
        LoggerHolder.getLogger().report2(t) { message() }
    }
}
