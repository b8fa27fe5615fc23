package pending

/** The deferred action that app.tasks.TaskDispatcher's case 23 invokes, app.lambdas.PendingAction. */
typealias PendingAction = app.lambdas.PendingAction
