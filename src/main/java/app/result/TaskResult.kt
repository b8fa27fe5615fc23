package app.result

/** The name under which MultiTaskSuspendLambda imports ResultInfo. */
typealias TaskResult = app.log.ResultInfo
