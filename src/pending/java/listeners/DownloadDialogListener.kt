package listeners

/**
 * The button action of the unfinished-download dialog: [app.handler.MultiCallback] of kind 23, with
 * the unfinished download configs as payload.
 */
typealias DownloadDialogListener = app.handler.MultiCallback
