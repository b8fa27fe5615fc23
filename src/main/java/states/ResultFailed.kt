package states

/** The name under which StateCallback (app.store.items) records a failed load: the app's [Failed] state. */
typealias ResultFailed = Failed
