package app.result

/** The name under which DownloadTask imports ApiSuccess. */
typealias ApiSuccess = app.api.ApiSuccess
