package errors

import app.log.ResultInfo

/**
 * Failure of a task that carries its [result], the message shown to the user about it.
 */
class TaskException(@JvmField val result: ResultInfo) : Exception(result.message?.toString(), result.throwable)
