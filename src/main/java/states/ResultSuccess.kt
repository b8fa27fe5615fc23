package states

/** The name under which StateCallback (app.store.items) records a loaded list: the app's [Success] state. */
typealias ResultSuccess<T> = Success<T>
