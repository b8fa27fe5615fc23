package utils

/** The name under which TrackUiHelpers imports ResourceStrings. */
typealias ResourceUtils = app.common.ResourceStrings
