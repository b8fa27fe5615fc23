package app.util

/** The name under which DownloadPartAction imports ResourceStrings. */
typealias ResourceUtils = app.common.ResourceStrings
