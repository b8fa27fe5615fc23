package app.backup

/** The name under which MapManagerEventHandler imports DialogState. */
typealias DialogState = app.state.DialogState
