package app.backup

/** The name under which MapManagerEventHandler imports RunningState. */
typealias RunningState = app.state.RunningState
