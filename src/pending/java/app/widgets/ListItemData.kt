package app.widgets

/** The name under which ViewUtils imports ListItemParams. */
typealias ListItemData = app.listitem.ListItemParams
