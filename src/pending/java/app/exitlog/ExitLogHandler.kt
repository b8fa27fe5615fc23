package app.exitlog

/**
 * Default handler of uncaught exceptions: remembers that the app crashed, then hands the exception
 * on to the handler that was set before (the platform's, which ends the process).
 */
class ExitLogHandler : Thread.UncaughtExceptionHandler {

    private val previous: Thread.UncaughtExceptionHandler? = Thread.getDefaultUncaughtExceptionHandler()

    override fun uncaughtException(thread: Thread, throwable: Throwable) {
        try {
            ExitLogPrefs.pref.value.value = true
        } catch (e: Exception) {
            // the crash is handed on even when the flag cannot be stored
        }
        previous?.uncaughtException(thread, throwable)
    }
}
