package zc

/** The state of a task that ended with a problem, under the name the roots screen imports. */
typealias Error = app.state.DialogState
