package app.load

/** The name under which MultiCaseSuspendLambda imports LoadSuccess (the loaded ExportManager is its data). */
typealias LoadedState = app.state.LoadSuccess
