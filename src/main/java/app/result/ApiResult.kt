package app.result

/** The name under which DownloadTask, FormSubmitCommand import ApiResult. */
typealias ApiResult = app.api.ApiResult
