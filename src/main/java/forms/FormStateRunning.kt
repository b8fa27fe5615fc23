package forms

/**
 * Puts the holder into the running state: [progress] in percent, [message] shown to the user (the
 * generic "loading" text when null), the name of the running operation and any [data] the screen
 * needs meanwhile.
 */
fun FormStateHolder.setRunning(
    progress: Int = 0,
    message: String? = null,
    operationName: String? = null,
    data: Any? = null
) {
    FormStateHolder.showLoading(this, progress, message, operationName, data, if (message == null) 2 else 0)
}
