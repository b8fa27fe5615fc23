package app.result

/** The name under which DownloadTask, LicenseRequestContinuation import ApiError. */
typealias ApiError = app.api.ApiError
