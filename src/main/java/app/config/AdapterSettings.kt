package app.config

/** The name under which AdapterBridge2 imports ScreenState. */
typealias AdapterSettings = app.state.ScreenState
