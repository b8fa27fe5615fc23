package app.ui9

/**
 * The name under which ItemRowContent imports what an icon is drawn from: a [ResourceIcon] or a
 * [BitmapIcon], whose common base this is.
 */
typealias IconSource = app.ui7.MenuItemBase
