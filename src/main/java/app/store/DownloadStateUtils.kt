package app.store

/** The name under which StoreItemUtils imports DownloadStateUtils. */
typealias DownloadStateUtils = app.download.DownloadStateUtils
