package app.result

/** The name under which PurchaseVerifier imports the state of a task that has no result yet (not an error). */
typealias ResultNone = app.state.SearchEmpty
