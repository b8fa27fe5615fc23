package errors

/**
 * Failure of writing an export file; [code] tells the step that failed.
 */
class HPEx(message: String, @JvmField val code: Int) : Exception(message)
