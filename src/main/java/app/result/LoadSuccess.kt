package app.result

/** The name under which ActionClickListener, StoreCallback import LoadSuccess. */
typealias LoadSuccess = app.state.LoadSuccess
