package common

/**
 * Shared state of the application, e.g. whether it is in the foreground
 * ([app.common.AppContext.isForeground]).
 */
typealias AppStateHolder = app.common.AppContext
