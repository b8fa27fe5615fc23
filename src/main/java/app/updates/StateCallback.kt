package app.updates

/** The name under which DispatchingReceiver imports StateCallback. */
typealias StateCallback = app.state.StateCallback
