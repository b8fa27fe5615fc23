package app.errors

/** The name under which MapTaskCoroutine imports ResultInfo. */
typealias ErrorInfo = app.log.ResultInfo
