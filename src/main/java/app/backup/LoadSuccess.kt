package app.backup

/** The name under which AttachmentActionsLambda, MapManagerEventHandler import LoadSuccess. */
typealias LoadSuccess = app.state.LoadSuccess
