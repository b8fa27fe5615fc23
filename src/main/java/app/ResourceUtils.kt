package app

/** The name under which MacInfoPanel imports ResourceStrings. */
typealias ResourceUtils = app.common.ResourceStrings
