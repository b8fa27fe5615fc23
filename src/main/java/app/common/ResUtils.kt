package app.common

/** The name under which DispatchFunction imports ResourceStrings. */
typealias ResUtils = app.common.ResourceStrings
