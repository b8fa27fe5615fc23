package app.ui9

/** The name under which ItemRowContent imports the icon sizes. */
typealias IconSize = app.ui7.IconSize
