package app.ui9

/** The name under which ItemRowContent imports the icon drawn from a bitmap (a layer's own icon). */
typealias BitmapIcon = app.ui7.BitmapImageParams
