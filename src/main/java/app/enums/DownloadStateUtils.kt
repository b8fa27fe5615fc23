package app.enums

/** The name under which TrackImporter imports DownloadStateUtils. */
typealias DownloadStateUtils = app.download.DownloadStateUtils
