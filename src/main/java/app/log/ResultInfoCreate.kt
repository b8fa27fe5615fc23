package app.log

/** A passed result, as the store download task builds it. */
fun ResultInfo.Companion.create(): ResultInfo = success()

/** A result with [code], its user message [msg] and the [cause] that led to it. */
fun ResultInfo.Companion.create(code: Int, msg: CharSequence? = null, cause: Throwable? = null): ResultInfo =
    ResultInfo(code).apply {
        message = msg
        throwable = cause
    }
