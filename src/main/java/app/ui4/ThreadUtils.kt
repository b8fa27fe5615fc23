package app.ui4

/** The name under which FabPanelController imports UiThread. */
typealias ThreadUtils = app.ui4.UiThread
