package app.notify

/** The name under which ToleranceSuspendAction imports ResultInfo. */
typealias Notice = app.log.ResultInfo
