package app.ui9

/** The name under which ItemRowContent imports the icon drawn from a drawable resource. */
typealias ResourceIcon = app.ui7.ResourceImage
