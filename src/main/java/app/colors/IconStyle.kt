package app.colors

/** The name under which StoreContentFragment imports the size style of its FAB icon (IconStyle.FAB). */
typealias IconStyle = app.colors.ButtonStyle
