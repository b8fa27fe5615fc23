package forms

/**
 * Puts the holder into its running state: [progress], [message] (the "loading" text when none is
 * given), [operationName] and [data], as [FormStateHolder.showLoading] does.
 */
fun FormStateHolder.showLoading(
    progress: Int = 0,
    message: String? = null,
    operationName: String? = null,
    data: Any? = null,
) {
    // Mask bit 2 makes the holder fall back to the "loading" text.
    FormStateHolder.showLoading(this, progress, message, operationName, data, if (message == null) 2 else 0)
}
