package app.dashboard2

/** The name under which DispatchFunction imports VeldaTixPanel. */
internal typealias ScreenController = app.dashboard2.VeldaTixPanel
