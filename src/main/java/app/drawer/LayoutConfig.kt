package app.drawer

/** The name under which NotificationsFragment imports LayoutConfig. */
typealias LayoutConfig = app.layout.LayoutConfig
