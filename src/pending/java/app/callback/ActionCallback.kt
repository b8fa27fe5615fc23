package app.callback

/** The name under which DispatchingLambda imports ActionCallback. */
typealias ActionCallback = app.actions3.ActionCallback
