package app.result

/** The name under which PurchaseVerifier imports the state of a failed task; its result is the problem's ResultInfo. */
typealias ResultError = app.state.DialogState
