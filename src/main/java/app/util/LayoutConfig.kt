package app.util

/** The name under which EnumerationsSelectionFragment imports LayoutConfig. */
typealias LayoutConfig = app.layout.LayoutConfig
