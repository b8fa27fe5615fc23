package common

/** The name under which StyleFragment imports the icon sizes in dp. */
typealias IconSize = app.ui7.IconSize
