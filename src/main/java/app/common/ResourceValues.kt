package app.common

/** The name under which ToleranceStatusMapper imports ResourceStrings. */
typealias ResourceValues = app.common.ResourceStrings
