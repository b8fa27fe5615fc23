package app.text

/** The name under which TileLayer imports StringUtils. */
typealias StringHelpers = app.util.StringUtils
