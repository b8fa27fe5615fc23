package app.common

/** The name under which the bluetooth DispatchFunction imports AppContext (as app.core.AppInstance is). */
typealias AppInstance = AppContext
