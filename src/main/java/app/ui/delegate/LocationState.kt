package app.ui.delegate

/** The name under which DispatchLambda imports Color2. */
typealias LocationState = app.ui.delegate.Color2
