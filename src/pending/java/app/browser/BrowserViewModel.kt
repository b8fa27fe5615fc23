package app.browser

/**
 * The name under which MultiTaskSuspendLambda (kind 10, download a remote file and open it for
 * import) reads the view model that handles remote file downloads: RemoteFileDownloader, whose
 * events get the error or the import intent.
 */
typealias BrowserViewModel = RemoteFileDownloader
