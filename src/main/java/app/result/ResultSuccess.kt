package app.result

/** The name under which PurchaseVerifier imports the state of a task done with a result (data, info). */
typealias ResultSuccess = app.state.LoadSuccess
