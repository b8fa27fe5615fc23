package tasks

import app.log.ResultInfo

/**
 * The result of an operation that failed; [error] tells why.
 */
class FailedResult(val error: ResultInfo)
